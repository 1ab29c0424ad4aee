package com.ralrolia.android.ltracker;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.analytics.AnalyticsMgr;

import app.util2.StringUtils2;

public class SpmLog {

    /**
     * Always logs. When AnalyticsMgr.s is true, it also rethrows the error as an
     * IllegalArgumentException posted to the main thread, outside any caller's try block.
     */
    public static void reportError(String str, final Throwable th) {
        logError(str, th);
        if (!AnalyticsMgr.s) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                throw new IllegalArgumentException(th);
            }
        });
    }

    /**
     * Prefixes every tag with "SpmLogCator.". A null or empty name leaves just the prefix.
     */
    private static String tagOf(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("SpmLogCator.");
        if (!StringUtils2.isNotEmpty(str)) {
            str = "";
        }
        sb.append(str);
        return sb.toString();
    }

    public static void debug(String str, String str2) {
        Log.d(tagOf(str), str2);
    }

    public static void logError(String str, Throwable th) {
        Log.e(tagOf(str), "", th);
    }

    public static void info(String str, String str2) {
        Log.i(tagOf(str), str2);
    }

    public static void warn(String str, String str2) {
        Log.w(tagOf(str), str2);
    }
}
