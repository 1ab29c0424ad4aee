package com.socks.library;

import android.util.Log;

/**
 * Stand-in for the KLog logging library: writes to android.util.Log once init(true) has been
 * called, and nothing before.
 */
public final class KLog {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final String DEFAULT_TAG = "KLog";
    private static boolean enabled;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        enabled = isShowLog;
    }

    public static void v(Object msg) {
        log(Log.VERBOSE, DEFAULT_TAG, msg);
    }

    public static void v(String tag, Object... objects) {
        log(Log.VERBOSE, tag, objects);
    }

    public static void d(Object msg) {
        log(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object... objects) {
        log(Log.DEBUG, tag, objects);
    }

    public static void i(Object msg) {
        log(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object... objects) {
        log(Log.INFO, tag, objects);
    }

    public static void w(Object msg) {
        log(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void w(String tag, Object... objects) {
        log(Log.WARN, tag, objects);
    }

    public static void e(Object msg) {
        log(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object... objects) {
        log(Log.ERROR, tag, objects);
    }

    private static void log(int priority, String tag, Object... objects) {
        if (!enabled) {
            return;
        }
        StringBuilder message = new StringBuilder();
        Throwable error = null;
        for (Object object : objects) {
            if (object instanceof Throwable && error == null) {
                error = (Throwable) object;
                continue;
            }
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(object);
        }
        if (error != null) {
            message.append(LINE_SEPARATOR).append(Log.getStackTraceString(error));
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message.toString());
    }
}
