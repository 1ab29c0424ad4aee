/*
 * Turns mremap on through the native switch unless the device brand contains the lowercase text
 * blackberry, and does so only until one attempt completes without throwing.
 */
package org.chromium.base.memory;

import android.os.Build;

import org.chromium.base.U4JavaLog;

/** Enables mremap() in the native allocator on devices whose brand is not "blackberry". */
public class DlmallocBlackBerryRepairor {
    /**
     * Set only when the attempt does not throw, so a call that throws is retried on the next
     * repair().
     */
    private static boolean sApplied;

    public static void repair() {
        if (sApplied) {
            return;
        }
        try {
            // The check is case-sensitive. On a matching brand no native call is made, but
            // sApplied is still set.
            boolean enable = !Build.BRAND.contains("blackberry");

            if (enable) {
                nativeSetEnabledMremap(enable);

                U4JavaLog.logInfo(
                        "dlmalloc",
                        "mremap() is original disabled and change to "
                                + (enable ? "enabled" : "disabled"));
            }

            sApplied = true;
        } catch (Throwable t) {
        }
    }

    private static native void nativeSetEnabledMremap(boolean enable);
}
