/*
 * Logging helpers that forward to Logger2 only while enableLog is true, so every call does nothing
 * by default.
 */
package com.ut.mini.exposure;

import app.util2.Logger2;

class ExpLogger {

    /**
     * Package-visible and false by default; each method reads it on every call, so flipping it
     * takes effect immediately.
     */
    static boolean enableLog = false;

    public static void d() {
        if(enableLog) {
            Logger2.logEmpty();
        }
    }

    public static void e(String msg,  Object... objs) {
        if(enableLog) {
            Logger2.logError(msg, objs);
        }
    }

    public static void w(String msg,  Object... objs) {
        if(enableLog) {
            Logger2.logWarn(msg, objs);
        }
    }

    public static void d(String msg,  Object... objs) {
        if(enableLog) {
            Logger2.logDebug(msg, objs);
        }
    }

    public static void e(String msg, Throwable t, Object... objs) {
        if(enableLog) {
            Logger2.logException(msg, t, objs);
        }
    }


}
