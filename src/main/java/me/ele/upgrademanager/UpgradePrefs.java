/*
 * Stores the version and build number of the last downloaded APK in a private SharedPreferences
 * file named after the app package.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.content.SharedPreferences;

public class UpgradePrefs {

    private SharedPreferences preferences;

    public UpgradePrefs(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_upgrade_sp_cache",
                Context.MODE_PRIVATE);
    }

    public void saveBuildNo(String buildNo) {
        // apply writes to disk asynchronously, and each value is saved in its own edit.
        preferences.edit().putString("build_no", buildNo).apply();
    }

    public void saveVersion(String version) {
        preferences.edit().putString("version", version).apply();
    }
}
