/*
 * Static helpers shared across the client: empty checks, MD5 hashing, dp-to-pixel and status-bar
 * size lookups, input format checks, money and card-number formatting, appending session ids to
 * shop links, and sizing a ListView that sits inside a ScrollView. Each format check returns false
 * for null instead of throwing, and each regex must match the whole string. The two ListView
 * methods total the row heights from the adapter and hand the sum to applyHeight, which adds the
 * divider gaps and writes the layout height.
 */
package com.cysalin.client.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cysalin.client.model.H5UrlManager;
import com.cysalin.client.model.UserSession;

import java.security.MessageDigest;

/**
 * 通用工具：判空、MD5、尺寸换算、格式校验与格式化、链接拼接、列表高度
 */
public class CommonUtil {

    /** null或空串 */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 32位小写MD5 */
    public static String md5(String s) {
        try {
            // Each of the 16 digest bytes becomes two hex digits; masking with 0xff turns a
            // negative byte such as -1 into 255, printed "ff", so the result is always 32
            // characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest lookup or the encoding are rethrown unchecked, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 登录密码：6~16位数字和字母 */
    public static boolean isValidPassword(String pwd) {
        return pwd != null && pwd.matches("[0-9A-Za-z]{6,16}");
    }

    /** 6位数字（短信验证码） */
    public static boolean isSixDigits(String s) {
        return s != null && s.matches("\\d{6}");
    }

    public static boolean isInteger(String s) {
        // Digits only, so "-1", "1.5" and "" are all rejected.
        return s != null && s.matches("\\d+");
    }

    /** 11位手机号，以1开头 */
    public static boolean isMobileNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 银行卡号：16~19位数字 */
    public static boolean isBankCardLength(String cardNumber) {
        return cardNumber != null && cardNumber.matches("\\d{16,19}");
    }

    /** 金额保留两位小数，如 "1234.5" -> "1234.50"；空值为 "0.00" */
    public static String formatPrice(String price) {
        if (isEmpty(price)) {
            return "0.00";
        }
        // Non-numeric text reaches Double.parseDouble and throws NumberFormatException; only null
        // and "" get the "0.00" fallback.
        return MathUtil.formatMoney(Double.parseDouble(price));
    }

    /** 每4位加一个空格，如 "6222021234567890" -> "6222 0212 3456 7890" */
    public static String formatBankCard(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            // A space goes before indexes 4, 8, 12 and so on, never at the start or the end; every
            // character is copied, digits or not.
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(number.charAt(i));
        }
        return sb.toString();
    }

    /** 商城页面需要的用户参数（userid、unionid）拼到链接后 */
    public static String appendUserInfoToUrl(String url) {
        // The session fields are read at call time; a null field is joined as the text "null".
        return H5UrlManager.appendQuery(url, "userid=" + UserSession.userId
                + "&unionid=" + UserSession.unionId);
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen is not found, and the height then falls
        // back to 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 按各行实际测量的高度撑开嵌在ScrollView里的ListView */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position; measure(0,
            // 0) passes UNSPECIFIED specs, so each row reports its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        applyHeight(listView, height);
    }

    /** 按固定行高撑开ListView */
    public static void setListViewHeight(ListView listView, int itemHeight) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        applyHeight(listView, itemHeight * adapter.getCount());
    }

    private static void applyHeight(ListView listView, int itemsHeight) {
        int count = listView.getAdapter().getCount();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2 * 2 =
        // 304; with no rows, max keeps the divider term at 0. Callers have already checked that
        // the adapter is non-null, and the list must already have layout params.
        params.height = itemsHeight + listView.getDividerHeight() * Math.max(count - 1, 0);
        listView.setLayoutParams(params);
    }
}
