/*
 * Static entry point that supports several apps at once. init builds a Config from an Initializer
 * and registers it under that Initializer's app id. Every other method except isInitialized looks
 * up the Config by app id and delegates to it, so init must have run for that id first. Before any
 * init the manager is null, and for an unknown id the lookup returns null; either way the call
 * throws NullPointerException. The overloads without a default pass false, 0, 0L or "".
 */
package me.ele.eriskconfig;

import android.support.annotation.NonNull;

public class ERiskConfig {
    private static ConfigManager mConfigManager;

    /**
     * Called after every successful reset, including a fallback to the default config, on the
     * thread that completed the fetch.
     */
    public interface OnConfigChangedListener {
        void onConfigChanged();
    }

    public static void fetchAppConfigs(String appid) {
        mConfigManager.getConfig(appid).fetchAppConfigs();
    }

    public static boolean getBoolean(String appid, @NonNull String key) {
        return getBoolean(appid, key, false);
    }

    public static double getDouble(String appid, @NonNull String key) {
        return getDouble(appid, key, 0d);
    }

    public static double getDouble(String appid, @NonNull String key, double defaultValue) {
        return mConfigManager.getConfig(appid).getDouble(key, defaultValue);
    }

    public static int getInt(String appid, @NonNull String key) {
        return getInt(appid, key, 0);
    }

    public static long getLong(String appid, @NonNull String key) {
        return getLong(appid, key, 0L);
    }

    public static String getString(String appid, @NonNull String key) {
        return getString(appid, key, "");
    }

    /**
     * Constructing the Config reads the cache and starts a fetch at once. A second init with the
     * same app id replaces the registered Config.
     */
    public static void init(Initializer initializer) {
        if (mConfigManager == null) {
            mConfigManager = ConfigManager.getInstance();
        }
        mConfigManager.addConfig(initializer.getAppId(), new Config(initializer));

    }

    /**
     * True once at least one Config has been registered.
     */
    public static boolean isInitialized() {
        return mConfigManager != null && !mConfigManager.isEmpty();
    }

    public static boolean registerOnConfigChangedListener(String appid, OnConfigChangedListener listener) {
        return mConfigManager.getConfig(appid).registerOnConfigChangedListener(listener);
    }

    public static void setDeviceId(String appid, String deviceId) {
        mConfigManager.getConfig(appid).setDeviceId(deviceId);
    }

    public static boolean unregisterOnConfigChangedListener(String appid, OnConfigChangedListener listener) {
        return mConfigManager.getConfig(appid).unregisterOnConfigChangedListener(listener);
    }

    public static boolean getBoolean(String appid, @NonNull String key, boolean defaultValue) {
        return mConfigManager.getConfig(appid).getBoolean(key, defaultValue);
    }

    public static int getInt(String appid, @NonNull String key, int defaultValue) {
        return mConfigManager.getConfig(appid).getInt(key, defaultValue);
    }

    public static long getLong(String appid, @NonNull String key, long defaultValue) {
        return mConfigManager.getConfig(appid).getLong(key, defaultValue);
    }

    public static String getString(String appid, @NonNull String key, String defaultValue) {
        return mConfigManager.getConfig(appid).getString(key, defaultValue);
    }
}
