package app.util10;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept on the device in named stores (one SharedPreferences file per store name), e.g. the
 * "hb_oblevel" store that card scripts read and write.
 */
public class ConfigReader {

    private static SharedPreferences store(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String name, String key) {
        return store(context, name).getInt(key, 0);
    }

    public static boolean getBoolean(Context context, String name, String key) {
        return store(context, name).getBoolean(key, false);
    }

    public static long getLong(Context context, String name, String key) {
        return store(context, name).getLong(key, 0L);
    }

    public static float getFloat(Context context, String name, String key) {
        return store(context, name).getFloat(key, 0f);
    }

    /** The stored text, null when there is none. */
    public static String getString(Context context, String name, String key) {
        return store(context, name).getString(key, null);
    }

    public static void putInt(Context context, String name, String key, int value) {
        store(context, name).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        store(context, name).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String name, String key, long value) {
        store(context, name).edit().putLong(key, value).apply();
    }

    public static void putFloat(Context context, String name, String key, float value) {
        store(context, name).edit().putFloat(key, value).apply();
    }

    public static void putString(Context context, String name, String key, String value) {
        store(context, name).edit().putString(key, value).apply();
    }

    /** The stored text, "" when there is none. */
    public static String readString(Context context, String name, String key) {
        return store(context, name).getString(key, "");
    }

    public static void writeString(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    public static String readValue(Context context, String name, String key) {
        return readString(context, name, key);
    }

    public static void saveValue(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }
}
