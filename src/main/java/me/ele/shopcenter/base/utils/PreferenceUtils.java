package me.ele.shopcenter.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.lifecycle2.ApplicationHolder;

/**
 * The app's own small settings, kept in one preferences file.
 */
public class PreferenceUtils {

    private static final String NAME = "pt_preferences";

    private static SharedPreferences prefs() {
        return ApplicationHolder.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
