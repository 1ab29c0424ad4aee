package me.ele.shopcenter.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.lifecycle2.ApplicationHolder;

/**
 * The app's general key-value settings, kept in one preferences file.
 */
public class PreferenceUtils {

    private static final String FILE = "pt_preferences";

    private static SharedPreferences preferences() {
        return ApplicationHolder.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
