/*
 * Stores two patch versions in a private SharedPreferences file: the last version seen by a check
 * and the last one installed. onInstalled promotes whatever check version is stored at that moment
 * to installed. So updateCheckedVersion has to run first for an installed version to be recorded.
 */
package me.ele.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PatchVersionKeeper {

    private static final String SP_NAME = "patch_version_keeper";
    private static final String KEY_CHECKED = "checked";
    private static final String KEY_INSTALLED = "installed";
    private SharedPreferences sp;

    public PatchVersionKeeper(Context context) {
        this.sp = context.getSharedPreferences(context.getPackageName() + SP_NAME, Context.MODE_PRIVATE);
    }

    public void clear() {
        sp.edit().remove(KEY_INSTALLED).remove(KEY_CHECKED).apply();
    }

    public void onInstalled() {
        String checked = sp.getString(KEY_CHECKED, null);
        sp.edit().putString(KEY_INSTALLED, checked).apply();
    }

    public void updateCheckedVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            // A null or empty version leaves the previous value in place.
            return;
        }
        sp.edit()
                .putString(KEY_CHECKED, version)
                .apply();
    }

    public String getLastChecked() {
        return sp.getString(KEY_CHECKED, null);
    }

    public String getLastInstalled() {
        return sp.getString(KEY_INSTALLED, null);
    }
}
