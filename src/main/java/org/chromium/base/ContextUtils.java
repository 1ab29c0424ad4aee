/*
 * Stores one process-wide application context and builds helpers on it: findActivity walks wrapper
 * chains to an Activity, and getDefaultSharedPreferences opens default preferences with StrictMode
 * disk reads briefly allowed. initApplicationContext must run before that helper, which uses the
 * stored context.
 */
package org.chromium.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.chromium.base.utils.DebugFlags;

/**
 * This class provides Android application context related utility methods.
 */
public abstract class ContextUtils {
    private static Context appContext;

    /**
     * Initialize the context that is returned by ContextUtils.getAppContext(). Do not call this
     * method with a null context.
     */
    public static void initApplicationContext(Context context) {
        // Setting again is accepted for the same context or the one the stored context wraps; any
        // other context is logged as an error with a stack trace but still replaces the stored
        // one.
        boolean ok = appContext == null || appContext == context
                || ((ContextWrapper) appContext).getBaseContext() == context;
        if (!ok) {
            String msg = "initApplicationContext set appContext twice";
            Log.e("ContextUtils", msg, new RuntimeException(msg));
        }
        assert context != null : "Do not call initApplicationContext with null";
        appContext = context;
        DebugFlags.init(appContext);
    }

    public static Activity findActivity(Context context) {
        // Unwraps one layer per pass and returns null once a non-wrapper base context is reached
        // without meeting an Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static SharedPreferences getSharedPreferences() {
        return Token.sharedPreferences;
    }

    static SharedPreferences getDefaultSharedPreferences() {
        // Closes the StrictMode scope on success and failure; if closing also fails, that error is
        // attached as suppressed to the original, as try-with-resources does.
        StrictModeContext strictMode = StrictModeContext.allowDiskReads();
        SharedPreferences preferences;
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        } catch(Throwable e) {
            try {
                strictMode.close();
            } catch (Throwable ee) {
                ThrowableExtension.addSuppressed(e, ee);
            }
            throw e;
        }
        strictMode.close();
        return preferences;
    }
}
