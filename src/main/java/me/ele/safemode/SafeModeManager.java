/*
 * Resets the stored crash count at most once per process, after setContext has supplied the
 * context; isFixDone reports whether that reset has happened.
 */
package me.ele.safemode;

import android.annotation.SuppressLint;
import android.content.Context;

public class SafeModeManager {
    private static volatile boolean fixDone = false;

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void resetCrashCountOnce() {
        // Calls made before setContext are ignored and do not use up the one reset.
        if (appContext == null) {
            return;
        }
        if (!fixDone) {
            SafeModeStore.getInstance(appContext).resetCrashCount();
            fixDone = true;
        }
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static boolean isFixDone() {
        return fixDone;
    }
}
