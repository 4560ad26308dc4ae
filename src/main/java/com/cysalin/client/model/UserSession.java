package com.cysalin.client.model;

import android.content.Context;
import android.text.TextUtils;

import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.util.PrefsHelper;

/**
 * The logged-in user's session. JsonUtil.saveUserInfo fills it from the login data; userId,
 * token, bodyPrice and available are also kept in the preferences, which MyApplication reads
 * back at start.
 */
public class UserSession {

    public static String token;
    public static String userId;

    /** Profile. */
    public static String userName;          // real name
    public static String userNickName;
    public static String avatar;
    public static String sex;
    public static String age;
    public static String area;
    public static String phone;
    public static String mobile;
    public static String appOpenId;
    public static String unionId;

    /** School roll. */
    public static String school;
    public static String schoolArea;
    public static String academy;
    public static String professional;
    public static String startSchoolYear;
    public static String studentCard;
    public static String studentNum;

    /** Attestation states: 0 not done, 1 in review, 2 passed, 3 failed. */
    public static int authentication;       // real name
    public static int bankAuthentication;   // bank card bound
    public static int payPwdAuthentication; // pay password set
    public static int schoolAuthentication;
    public static int parentAuthentication;
    public static int phoneAuthentication;
    public static int linkmanAuthentication;
    public static int videoAuthentication;

    /** Credit and account. */
    public static double bodyPrice;         // the user's price ("身价")
    public static double available;         // available credit
    public static String accountBalance;
    public static String accountBill;       // amount of the current bill
    public static int remainderDay;         // days left to pay the bill, negative when overdue
    public static String totalAssets;
    public static String totalRevenue;

    public static void setUserId(Context context, String id) {
        userId = id;
        PrefsHelper.putString(context, "user_id", id);
    }

    public static void setBodyPrice(Context context, double price) {
        bodyPrice = price;
        PrefsHelper.putFloat(context, "userSocail", (float) price);
    }

    public static void setAvailable(Context context, double money) {
        available = money;
        PrefsHelper.putFloat(context, "userAvailable", (float) money);
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }

    /**
     * Ends the session: every value is reset and the stored user id, token, price and credit are
     * removed. The stored phone ("user_phone") stays, to fill in the next login.
     */
    public static void clear() {
        token = userId = null;
        userName = userNickName = avatar = sex = age = area = phone = mobile = appOpenId = unionId = null;
        school = schoolArea = academy = professional = startSchoolYear = studentCard = studentNum = null;
        authentication = bankAuthentication = payPwdAuthentication = schoolAuthentication = 0;
        parentAuthentication = phoneAuthentication = linkmanAuthentication = videoAuthentication = 0;
        bodyPrice = available = 0;
        accountBalance = accountBill = totalAssets = totalRevenue = null;
        remainderDay = 0;
        Context context = MyApplication.getInstance();
        PrefsHelper.remove(context, "user_id");
        PrefsHelper.remove(context, "token");
        PrefsHelper.remove(context, "userSocail");
        PrefsHelper.remove(context, "userAvailable");
    }
}
