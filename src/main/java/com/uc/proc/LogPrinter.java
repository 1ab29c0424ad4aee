/*
 * Writes one line to the Android log, preferring a handle to Log.println found by reflection once
 * at class load and falling back to the direct call. Each line's tag gets a two-character level
 * marker in front.
 */
package com.uc.proc;

import android.util.Log;

import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

abstract class LogPrinter {
    private static Method printlnMethod;

    static {
        try {
            printlnMethod = Class.forName("android.util.Log").getDeclaredMethod(
                    "println",
                    new Class[]{int.class, String.class, String.class}
            );
        } catch (Throwable ignored) {

        }
    }

    static void println(int level, String tag, String msg) {
        // info and warn are printed at error priority through reflection
        tag = (level == 4 ? "I " : (level == 5 ? "W " : "  ")) + tag;
        int method = level;
        if (method == 4) {
            method = 6;
        } else if (method == 5) {
            method = 6;
        }
        if (printlnMethod != null) {
            try {
                PrivacyApi.invoke(printlnMethod, null, new Object[]{method, tag, msg});
                return;
            } catch (Throwable e) {
                // Dropping the handle sends every later call straight to Log.println, which uses
                // the original level rather than the raised one.
                printlnMethod = null;
            }
        }
        Log.println(level, tag, msg);
    }
}
