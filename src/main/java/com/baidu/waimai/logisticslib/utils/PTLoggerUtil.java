package com.baidu.waimai.logisticslib.utils;

import android.util.Log;

/** Info logging of the logistics library. */
public class PTLoggerUtil {

    private static final String TAG = "PTLogger";

    public static void logI(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logI(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
