/*
 * Reads debug-only boolean flags from the private SharedPreferences file "shared_prefs_bighelper".
 * isFlagEnabled returns true only when all of these hold: the key is non-empty, the build is a
 * debug build, an application context exists, and the key is stored as true. Every other case
 * gives false, including release builds whatever value is stored.
 */
package app.voice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.config4.AppInfo2;

import me.ele.foundation.Application;

public class BigHelperSettings {
    private static transient ISurgeon $surgeonFlag;

    public static boolean isFlagEnabled(@Nullable String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{key});
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (!AppInfo2.isDebug()) {
            return false;
        }
        final SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, false);
    }

    /**
     * Opens the preferences through the application context; it returns null when no context is
     * available yet, which isFlagEnabled treats as false.
     */
    @Nullable
    private static SharedPreferences getPrefs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (SharedPreferences) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        Context context = Application.getApplicationContext();
        if (context != null) {
            return context.getSharedPreferences("shared_prefs_bighelper", Context.MODE_PRIVATE);
        }
        return null;
    }
}
