// Stand-in for the InstantPatch preferences (Alibaba hot-patch SDK, not served): reads the patch info it keeps in shared preferences.
package com.android.alibaba.ip.utils;

import android.content.Context;

public class PreferencesUtils {

    private static final String FILE = "instant_patch";

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
