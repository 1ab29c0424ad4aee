package me.ele.shopcenter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import me.ele.shopcenter.context.AppApplication;

/**
 * Objects kept as JSON in preferences under a key.
 */
public final class StorageUtil {
    private static final String PREFS = "storage";
    private static final Gson GSON = new Gson();

    private StorageUtil() {
    }

    private static SharedPreferences prefs() {
        return AppApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The object stored under key, or a new empty one when nothing is stored. */
    public static <T> T getObject(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (json != null) {
            return GSON.fromJson(json, type);
        }
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
