package com.ralrolia.android.ltracker;

import android.util.Log;

public class LTrackerLog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String tag, Throwable t) {
        Log.d(tag, String.valueOf(t), t);
    }
}
