/*
 * Forwards to android.util.Log with the same tag and message: e logs at error level, c at info,
 * debug at debug, and the three-argument e also logs the throwable's stack.
 */
package com.cysalin.client.util;

import android.util.Log;

/**
 * 日志工具：android.util.Log 的简单包装
 */
public class Logger {

    /** 错误级别日志 */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** 错误级别日志，带异常堆栈 */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /** 信息级别日志 */
    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** 调试级别日志 */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
