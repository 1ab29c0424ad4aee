/*
 * Reads and writes longs and strings in one private preferences file, opened through Application's
 * context. When that context is null, the getters return the given default and the putters do
 * nothing. provideUnified opens a separate file whose name carries a fixed prefix.
 */
package me.ele.util;

import android.content.Context;
import android.content.SharedPreferences;

import me.ele.foundation.Application;

public class SharedPreferencesUtils {
    public static final String SP_KEY_APPLIST_DATE = "applist_date";
    private static final String SP__FILE_NAME = "sp_eleme_foundation";
    private static final String SP_PREFIX = "me_ele_imf_";

    public static long getLong(String key, long defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            // The caller's default is also what comes back when the key is absent.
            defaultValue = preferences.getLong(key, defaultValue);
        }

        return defaultValue;
    }

    public static SharedPreferences getSharedPreferences() {
        Context context = Application.getApplicationContext();
        SharedPreferences preferences = null;
        if (context != null) {
            // MODE_PRIVATE keeps the file readable only by this app.
            preferences = context.getSharedPreferences("sp_eleme_foundation", Context.MODE_PRIVATE);
        }

        return preferences;
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            defaultValue = preferences.getString(key, defaultValue);
        }

        return defaultValue;
    }

    public static void putLong(String key, long value) {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            // Each put commits its own edit with apply, which writes to disk asynchronously.
            preferences.edit().putLong(key, value).apply();
        }

    }

    public static void putString(String key, String value) {
        SharedPreferences preferences = getSharedPreferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }

    }

    public static SharedPreferences provideUnified(Context context, String name, int mode) {
        // For example, the name "config" opens "me_ele_imf_config". Unlike the other methods, this
        // one takes a context directly and has no null guard, so a null context throws.
        return context.getSharedPreferences("me_ele_imf_" + name, mode);
    }
}
