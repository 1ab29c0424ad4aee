/*
 * Keeps a weak reference to an application context, and a log level read from a system property
 * with -1 as default when the class loads.
 */
package com.uc.media;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.chromium.base.helper.SystemProperties;

public abstract class MediaContextHolder {
    public static int logLevel = -1;
    private static WeakReference contextRef;

    public static Context getContext() {
        WeakReference weakReference = contextRef;
        if (weakReference == null) {
            return null;
        }
        return (Context) weakReference.get();
    }

    /**
     * Keeps only the application context of the first non-null context; later calls are ignored
     * until that context has been collected.
     */
    public static void setContext(Context context) {
        if (context != null) {
            WeakReference weakReference = contextRef;
            if (weakReference == null || weakReference.get() == null) {
                contextRef = new WeakReference(context.getApplicationContext());
            }
        }
    }

    public static void loadLogLevel() {
        logLevel = SystemProperties.get("debug.uc.apollo.media.lt", -1);
    }

    static {
        loadLogLevel();
    }
}
