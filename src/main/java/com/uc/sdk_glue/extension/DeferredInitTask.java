/*
 * Runnable for deferred startup work. Inside a metrics scope named SUCTRL.initDI it passes a
 * native value to i_2.a when the i_2.a flag is set, then calls f_2.a with the context from
 * a0_2.c(). After that scope closes, it has the StartupController initialize ICU and copies the
 * value from d_2.a into global setting 186.
 */
package com.uc.sdk_glue.extension;

import android.text.TextUtils;

import com.uc.webview.J.N;

import org.chromium.base.global_settings.GlobalSettingsImpl;

final class DeferredInitTask implements Runnable {
    @Override
    public void run() {
        try (org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("SUCTRL.initDI")) {
            if (org.chromium.base.utils.i_2.a) {
                String nativeValue;
                // A second UnsatisfiedLinkError is not caught; it leaves run, and
                // try-with-resources still closes the metrics scope.
                try {
                    nativeValue = N.MhBmyxCD();
                } catch (UnsatisfiedLinkError e) {
                    // Retry once after the native method failed to link.
                    nativeValue = N.MhBmyxCD();
                }
                org.chromium.base.utils.i_2.a(nativeValue);
            }
            org.chromium.base.utils.f_2.a(org.chromium.base.a0_2.c());
        }
        // This runs only after the metrics scope is closed, so it is not part of that measurement.
        startupController.initIcu();
        String value =
                org.chromium.base.utils.d_2.a(org.chromium.base.global_settings.e_2.h());
        // A null or empty value leaves setting 186 unchanged.
        if (!TextUtils.isEmpty(value)) {
            GlobalSettingsImpl.setSetting(186, value);
        }
    }

    DeferredInitTask(StartupController controller) {
        startupController = controller;
    }

    private final StartupController startupController;
}
