package com.baidu.waimai.rider.base.utils;

import android.util.Log;

/**
 * Logging of the rider base library.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
