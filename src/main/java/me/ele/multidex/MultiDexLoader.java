package me.ele.multidex;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Marks the secondary dex files of this app version as installed, so the process that waits for
 * the dex loading screen can go on.
 */
public class MultiDexLoader {

    static final String PREFS = "me.ele.multidex";
    static final String KEY_LOADED_VERSION = "dex_loaded_version";

    public static void load(Context context) {
        long version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.getLongVersionCode();
        } catch (Exception ignored) {
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(KEY_LOADED_VERSION, version).commit();
    }
}
