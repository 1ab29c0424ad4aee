package me.ele.shopcenter.util;

import android.content.Context;

import app.config4.AppContext2;

/**
 * The BD app's own settings store (the environment chosen on the debug screen and the like).
 */
public final class SpUtil {
    private static final String PREFS = "bd_settings";

    private SpUtil() {
    }

    public static void putString(String key, String value) {
        AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
