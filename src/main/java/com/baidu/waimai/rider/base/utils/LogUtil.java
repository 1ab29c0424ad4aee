package com.baidu.waimai.rider.base.utils;

import android.util.Log;

/**
 * Logging of the rider base library.
 */
public final class LogUtil {
    private static final String TAG = "RiderLog";

    private LogUtil() {
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
