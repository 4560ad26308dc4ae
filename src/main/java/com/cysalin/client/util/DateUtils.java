/*
 * Date helpers built on SimpleDateFormat with Locale.CHINA and on Calendar in the device's default
 * time zone. A new formatter is created on each call, so no formatter instance is shared between
 * threads.
 */
package com.cysalin.client.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /** 按格式格式化毫秒时间，如 formatDate(t, "yyyy-MM-dd") */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** 按格式格式化毫秒时间文本；不是整数（如缺失或为空）时返回 "" */
    public static String formatDate(String millis, String pattern) {
        try {
            // Long.parseLong throws NumberFormatException for null, empty or non-integer text, and
            // that case maps to "".
            return formatDate(Long.parseLong(millis), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** 格式化为 yyyy-MM-dd */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** 当前时间往前推若干天的毫秒时间 */
    public static long getTimeBefore(int days) {
        // The 24L literal makes the whole product long: 30 days is 2,592,000,000 ms, which would
        // overflow an int.
        return System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月份，1~12 */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
