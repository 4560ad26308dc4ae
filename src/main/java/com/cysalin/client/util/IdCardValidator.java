/*
 * Checks an 18-character ID number in three steps (overall shape, a real birth date, then the
 * weighted check code) and returns false at the first step that fails.
 */
package com.cysalin.client.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18位居民身份证号码校验（GB 11643）：格式、出生日期、校验码
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public boolean isValid(String idNumber) {
        // First digit 1 to 9, sixteen more digits, and a last character that is a digit or X in
        // either case.
        if (idNumber == null || !idNumber.matches("[1-9]\\d{16}[0-9Xx]")) {
            return false;
        }
        // 第7~14位为出生日期，须是真实日期且不晚于今天
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // With leniency off, month 13 or day 32 fails to parse instead of rolling over into the
        // next month or year.
        format.setLenient(false);
        try {
            Date birth = format.parse(idNumber.substring(6, 14));
            if (birth.after(new Date()) || birth.before(format.parse("18000101"))) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight; the sum modulo 11 picks the
        // expected last character, so remainder 2 selects 'X', and upper-casing lets a lowercase x
        // match.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idNumber.charAt(17));
    }
}
