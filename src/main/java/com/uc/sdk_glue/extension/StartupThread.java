/*
 * Holds the handler of a dedicated startup thread named U45-STAU, built once in the static
 * initializer when the class is first used. post queues runnables to that handler, and reading ID
 * triggers the creation.
 */
package com.uc.sdk_glue.extension;

import android.os.Handler;

import org.chromium.base.JavaHandlerThread;
import org.chromium.content.browser.LauncherThread;

abstract class StartupThread {
    public static final int ID;
    private static final Handler handler;

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    static {
        ID = 0;
        JavaHandlerThread javaHandlerThread = new JavaHandlerThread("U45-STAU", 0);
        javaHandlerThread.b();
        handler = new Handler(javaHandlerThread.a());
        // Reading the field forces LauncherThread's class initialization.
        int i = LauncherThread.c;
    }
}
