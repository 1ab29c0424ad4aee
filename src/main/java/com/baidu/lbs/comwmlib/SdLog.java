package com.baidu.lbs.comwmlib;

import android.util.Log;

/** Logging of the common library. */
public class SdLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
