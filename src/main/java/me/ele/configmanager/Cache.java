/*
 * Stores the downloaded app config, its config version, the app version it was fetched for, and
 * two SDK config strings in one SharedPreferences file. Every key gets a suffix for the current
 * environment, so testing and production values are kept side by side. The app config, its version
 * and the per-parameter SDK config come back as null unless the stored app version equals the
 * running version name, so after an app upgrade they count as absent. The global SDK config is
 * returned whatever the stored app version is. Writes go through apply, so they are queued and not
 * awaited.
 */
package me.ele.configmanager;

import android.content.Context;
import android.content.SharedPreferences;

import me.ele.foundation.Application;
import me.ele.util.SharedPreferencesUtils;

class Cache {
    private static final String KEY_APP_CONFIG = "app_config";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_GLOBAL_SDK_CONFIG = "sdk_config";
    private static final String KEY_PARAM_SDK_CONFIG = "param_sdk_config";

    private final SharedPreferences sp;
    private boolean testing;

    /**
     * testing picks the key suffix. updateEnv can change it later, and from then on reads and
     * writes use the other set of keys.
     */
    public Cache(Context context, boolean testing) {
        sp = SharedPreferencesUtils.provideUnified(context, "config_manager", Context.MODE_PRIVATE);
        this.testing = testing;
    }

    private String getString(String key) {
        return sp.getString(joinKey(key), null);
    }

    /**
     * For example, KEY_APP_CONFIG becomes "app_config_test" when testing and "app_config_prod"
     * otherwise.
     */
    private String joinKey(String key) {
        return key + (testing ? "_test" : "_prod");
    }

    public String getConfigString() {
        // equals is called on the running version, so a missing stored version (null) also yields
        // null here.
        if (!Application.getVersionName().equals(getString(KEY_APP_VERSION))) {
            return null;
        } else {
            return getString(KEY_APP_CONFIG);
        }
    }

    public String getConfigVersion() {
        if (!Application.getVersionName().equals(getString(KEY_APP_VERSION))) {
            return null;
        } else {
            return getString(KEY_CONFIG_VERSION);
        }
    }

    public String getSdkConfig(boolean global) {
        if (global) {
            return getString(KEY_GLOBAL_SDK_CONFIG);
        } else {
            if (!Application.getVersionName().equals(getString(KEY_APP_VERSION))) {
                return null;
            } else {
                return getString(KEY_PARAM_SDK_CONFIG);
            }
        }
    }

    /**
     * The three values go into one editor, so the config, its version and the app version it
     * belongs to change together.
     */
    public void putConfigVersion(String configVersion, String appVersion, String configValue) {
        sp.edit().putString(joinKey(KEY_CONFIG_VERSION), configVersion)
                .putString(joinKey(KEY_APP_VERSION), appVersion)
                .putString(joinKey(KEY_APP_CONFIG), configValue)
                .apply();
    }

    public void updateEnv(boolean testing) {
        this.testing = testing;
    }

    /**
     * global selects which of the two keys is written. Only the per-parameter value is gated by
     * the stored app version when read.
     */
    public void updateSdkConfig(String newConfig, boolean global) {
        String key = global ? KEY_GLOBAL_SDK_CONFIG : KEY_PARAM_SDK_CONFIG;
        sp.edit().putString(joinKey(key), newConfig).apply();
    }
}
