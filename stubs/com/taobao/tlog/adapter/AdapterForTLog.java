// Stand-in for the TLog adapter (com.taobao.tlog.adapter.AdapterForTLog): no TLog is present, so it reports itself invalid and writes to logcat.
package com.taobao.tlog.adapter;

import android.util.Log;

public class AdapterForTLog {

    public static boolean isValid() {
        return false;
    }

    public static String getLogLevel() {
        return "E";
    }

    public static void logv(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logw(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }
}
