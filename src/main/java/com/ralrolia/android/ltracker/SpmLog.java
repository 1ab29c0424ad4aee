/*
 * Thin wrappers over android.util.Log that put "SpmLogCator." in front of every tag. reportError
 * also logs the throwable and then, when AnalyticsMgr.s is true, throws it again on the main
 * thread.
 */
package com.ralrolia.android.ltracker;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.analytics.AnalyticsMgr;

import app.util2.StringUtils2;

public class SpmLog {

    /**
     * The post makes the throwable surface later on the main looper, wrapped in
     * IllegalArgumentException, rather than in the caller's thread.
     */
    public static void reportError(String tag, final Throwable th) {
        logError(tag, th);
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
     * For example, "Tracker" becomes "SpmLogCator.Tracker", and a null or empty name gives
     * "SpmLogCator." alone.
     */
    private static String tagOf(String name) {
        StringBuilder sb = new StringBuilder();
        sb.append("SpmLogCator.");
        if (!StringUtils2.isNotEmpty(name)) {
            name = "";
        }
        sb.append(name);
        return sb.toString();
    }

    public static void debug(String tag, String msg) {
        Log.d(tagOf(tag), msg);
    }

    /**
     * Logs an empty message with the throwable's stack trace attached.
     */
    public static void logError(String tag, Throwable th) {
        Log.e(tagOf(tag), "", th);
    }

    public static void info(String tag, String msg) {
        Log.i(tagOf(tag), msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tagOf(tag), msg);
    }
}
