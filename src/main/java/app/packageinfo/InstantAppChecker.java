/*
 * Reports whether the app runs as an instant app. The answer is cached in static fields keyed by
 * the application context, and it is recomputed only when nothing is cached yet or that context
 * changes.
 */
package app.packageinfo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.PlatformVersion;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * A utility class for checking whether the app runs as an instant app.
 */
@KeepForSdk
public class InstantAppChecker {

    @Nullable
    private static Boolean cachedInstantApp = null;

    private static Context appContext;

    @KeepForSdk
    public static synchronized boolean isInstantApp(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        // Recompute when there is no cached answer or when the caller's application context is a
        // different object from the one the answer was computed for.
        if (InstantAppChecker.appContext == null ||
                InstantAppChecker.cachedInstantApp == null ||
                InstantAppChecker.appContext != appContext
        ) {
            cachedInstantApp = null;

            if (PlatformVersion.isAtLeastO()) {
                // On Android O and later the platform PackageManager answers directly.
                cachedInstantApp = appContext.getPackageManager().isInstantApp();
            } else {
                // Older platforms: the instant apps runtime class is only present inside an instant app
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedInstantApp = Boolean.TRUE;
                } catch (ClassNotFoundException e) {
                    cachedInstantApp = Boolean.FALSE;
                }
            }

            // Stored only after the answer is set, so the next call with the same application
            // context takes the cached path.
            InstantAppChecker.appContext = appContext;
        }

        return cachedInstantApp;
    }
}
