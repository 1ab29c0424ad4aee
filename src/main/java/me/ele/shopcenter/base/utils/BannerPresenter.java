/*
 * Keeps typed key-value pairs in one app preferences file behind static get and put methods. Every
 * method first calls ensureInitialized, so the file and a single shared Editor exist before any
 * read or write. Boolean and long writes use commit and report whether the disk write succeeded.
 * String and int writes use apply, which queues the write and returns nothing.
 */
package me.ele.shopcenter.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.lifecycle2.ApplicationHolder;

/**
 * Static wrapper over the "app_manage" preferences file, opened in private mode. It is
 * opened lazily on first use.
 */
public class BannerPresenter {

    /**
     * Both fields stay null until init runs, and ensureInitialized tests only this one.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;


    /**
     * Synchronized so two threads cannot both see null and both call init.
     */
    private static synchronized void ensureInitialized() {
        if (sharedPreferences == null) {
            init();
        }
    }

    public static boolean putBoolean(String key, boolean value) {
        ensureInitialized();
        editor.putBoolean(key, value);
        // Commit blocks until the data is written and returns false if the write fails.
        return editor.commit();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        ensureInitialized();
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static boolean putLong(String key, long value) {
        ensureInitialized();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(String key, long defaultValue) {
        ensureInitialized();
        return sharedPreferences.getLong(key, defaultValue);
    }


    public static void putString(String key, String value) {
        ensureInitialized();
        editor.putString(key, value);
        // Apply writes in the background, so a failed write is not reported to the caller.
        editor.apply();
    }


    public static void init() {
        sharedPreferences = ApplicationHolder.getApplication().getSharedPreferences("app_manage", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }


    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        ensureInitialized();
        return sharedPreferences.getString(key, defaultValue);
    }


    public static void putInt(String key, int value) {
        ensureInitialized();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defaultvalue) {
        ensureInitialized();
        return sharedPreferences.getInt(key, defaultvalue);
    }
}
