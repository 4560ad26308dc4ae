/*
 * Static wrappers that read and write typed values in the "config" SharedPreferences file opened
 * with mode 0 (private). Every method lazily opens the file from the first Context it receives and
 * caches it in a static field, so later calls ignore their context argument. Writes use commit(),
 * which writes synchronously to disk, and its success result is discarded.
 */
package com.cysalin.client.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首选项存取
 *
 */

public class PrefsHelper {
    /**
     * Null until the first call of any method; after that the cached instance is reused for every
     * call.
     */
    private static SharedPreferences prefs;
    /**
     * 通过sharedPreferences储存boolean变量
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putBoolean(Context context, String key,
                                   boolean value) {
        if (prefs == null)
            prefs = context.getSharedPreferences("config", 0); // 创建一个名为config的配置文件
        SharedPreferences.Editor editor = prefs.edit(); // 拿到编辑器对象
        editor.putBoolean(key, value); // 进行键值对操作
        editor.commit(); // 提交数据到文件
    }

    /**
     * Returns defValue when the key is absent; a value of another type stored under the same key
     * makes SharedPreferences throw ClassCastException.
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defValue) {
        if (prefs == null)
            prefs = context.getSharedPreferences("config", 0); // 创建一个名为config的配置文件

        return prefs.getBoolean(key, defValue); // 返回key对应的boolean类型的值
    }

    public static String getString(Context context, String key,
                                   String defValue) {
        if (prefs == null)
            prefs = context.getSharedPreferences("config", 0); // 创建一个名为config的配置文件
        return prefs.getString(key, defValue); // 返回key对应的String类型的值
    }

    /**
     * Passing a null value removes the key, as SharedPreferences.Editor treats a null string like
     * remove.
     */
    public static void putString(Context context, String key,
                                  String value) {
        if (prefs == null)
            prefs = context.getSharedPreferences("config", 0); // 创建一个名为config的配置文件
        SharedPreferences.Editor editor = prefs.edit(); // 拿到编辑器对象
        editor.putString(key, value); // 进行键值对操作
        editor.commit(); // 提交数据到文件
    }

    public static void putInt(Context context, String key, int value) {
        if (prefs == null)
            prefs = context.getSharedPreferences("config", 0);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        if (prefs == null)
            prefs = context.getSharedPreferences("config", 0);
        return prefs.getInt(key, defValue);
    }

    public static void putFloat(Context context, String key,
                                 float value) {
        if (prefs == null)
            prefs = context.getSharedPreferences("config", 0); // 创建一个名为config的配置文件
        SharedPreferences.Editor editor = prefs.edit(); // 拿到编辑器对象
        editor.putFloat(key, value); // 进行键值对操作
        editor.commit(); // 提交数据到文件
    }

    public static float getFloat(Context context, String key,
                                 float defValue) {
        if (prefs == null)
            prefs = context.getSharedPreferences("config", 0); // 创建一个名为config的配置文件

        return prefs.getFloat(key, defValue); // 返回key对应的float类型的值
    }

    /**
     * Removing a key that does not exist leaves the stored data unchanged but still performs a
     * commit.
     */
    public static void remove(Context context, String key) {
        if (prefs == null)
            prefs = context.getSharedPreferences("config", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 批量储存字符串键值对，keys与values一一对应
     */
    public static void putStrings(Context context, String[] keys,
                                  String[] values) {
        // Empty arrays are rejected before the length comparison, so two empty arrays also throw;
        // keys of length 2 with values of length 3 fail the second check. A null array throws
        // NullPointerException here.
        if (keys.length == 0 || values.length == 0)
            throw new IllegalArgumentException("keys'length or values'lenght not is zero");
        if (keys.length != values.length)
            throw new IllegalArgumentException("keys'lenght not equals values'lenght");
        // Each pair gets its own editor and commit, so three keys mean three separate disk writes,
        // and pairs written before an exception stay saved.
        for (int i = 0; i < keys.length; i++) {
            if (prefs == null)
                prefs = context.getSharedPreferences("config", 0);
            prefs.edit().putString(keys[i], values[i]).commit();
        }
    }
}
