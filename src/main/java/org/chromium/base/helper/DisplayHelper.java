/*
 * Fills DisplayMetrics with a display's real metrics when Display.getRealMetrics can be found
 * reflectively, and otherwise with its regular metrics.
 */
package org.chromium.base.helper;

import android.util.DisplayMetrics;
import android.view.Display;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

public final class DisplayHelper {
    private static Class displayClass = Display.class;
    private static Method methodGetRealMetrics;

    public static void getRealMetrics(Display display, DisplayMetrics outMetrics) {
        if (methodGetRealMetrics != null) {
            try {
                // If the reflective call throws, only the stack trace is printed; no getMetrics
                // fallback runs.
                PrivacyApi.invoke(methodGetRealMetrics, display, outMetrics);
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            // getRealMetrics is not available, fall back to the regular metrics
            display.getMetrics(outMetrics);
        }
    }

    static {
        try {
            // A failed lookup is swallowed, leaving the method null so callers use getMetrics.
            methodGetRealMetrics = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
        } catch (Throwable t) {
        }
    }
}
