/*
 * Runnable that creates the CookieSyncManager instance with the context from a0_2.c(), records a
 * crash-report header naming the cookie init phase, then calls f() on b_2.c(). A RuntimeException
 * from any of these steps is swallowed, and the header step swallows every Throwable on its own.
 */
package com.uc.sdk_glue.extension;

import android.webkit.CookieSyncManager;

import org.chromium.base.CrashSDK;

final class CookieInitTask implements Runnable {
    @Override
    public void run() {
        try {
            CookieSyncManager.createInstance(org.chromium.base.a0_2.c());
            try {
                CrashSDK.addHeaderInfo("CookieInitPhase", "InitEarly0");
            } catch (Throwable e) {
                // Recording the init phase is best effort.
            }
            // This step still runs when the header step fails, but is skipped if createInstance
            // throws.
            com.uc.aosp.android.webkit.b_2.c().f();
        } catch (RuntimeException e) {
            // Cookie initialization failures are ignored.
        }
    }

    CookieInitTask(StartupController controller) {
        startupController = controller;
    }

    private final StartupController startupController;
}
