package net.eltaria;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The application context of the network layer: the one GlobalConfig was set up with, or else
 * the running application.
 */
public final class AppContextHolder {
    private static volatile Context context;

    private AppContextHolder() {
    }

    public static void set(Context value) {
        context = value;
    }

    @Nullable
    public static Context get() {
        if (context == null) {
            context = app.device.AppContextHolder.getApplication();
        }
        return context;
    }

    @Nullable
    public static Context getContext() {
        return get();
    }
}
