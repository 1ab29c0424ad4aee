/*
 * Persists the crash-protection state in two SharedPreferences files. safemode_sp holds the crash
 * count, the fixing flag and the remotely configured thresholds, and safemode_monitor holds
 * per-level counts of safe-mode entries. registerConfigListener subscribes to the Orange
 * namespace, and syncOrangeConfig copies its changes into safemode_sp. The getters then read only
 * that local copy, using the same defaults. getCrashLevel maps the crash count onto the v1, v2 and
 * v3 thresholds, and entry counts accumulate until clearEnterCounts reports each one and wipes the
 * file.
 */
package me.ele.safemode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import java.util.Map;

public class SafeModeStore {
    private SharedPreferences prefs;
    private SharedPreferences monitorPrefs;
    private Context context;
    private static volatile SafeModeStore instance;

    public SafeModeStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        monitorPrefs = this.context.getSharedPreferences("safemode_monitor", Context.MODE_PRIVATE);
    }

    /**
     * Returns the shared instance, built on the first call with that call's context; contexts
     * passed on later calls are ignored.
     */
    public static SafeModeStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SafeModeStore.class) {
                instance = new SafeModeStore(context);
            }
        }
        return instance;
    }

    /**
     * Reports one entry event per stored count, so a stored 3 gives three reports, and returns
     * whether anything was reported. The stored count itself is left for the caller to clear.
     */
    private boolean drainEnterCount(String level) {
        String key = "safemode_enter_count_" + level;
        int count = monitorPrefs.getInt(key, 0);
        if (count > 0) {
            while (count > 0) {
                safemodefix.SafeModeReporter.reportEnter(level);
                count--;
            }
            return true;
        }
        return false;
    }

    private void syncOrangeConfig() {
        SharedPreferences.Editor editor = prefs.edit();
        // Each value falls back to its default when missing or not an integer, and is written only
        // when it differs from the stored value; the single commit at the end applies all the
        // changes.
        int enable = parseIntOrDefault(
                OrangeConfig.getInstance().getConfig("android_ele_safemode",
                        "enable",
                        "1"),
                1);
        if (enable != prefs.getInt("enable", 1)) {
            editor.putInt("enable", enable);
        }

        String whitelist = OrangeConfig.getInstance().getConfig("android_ele_safemode",
                "whitelist",
                "");
        if (!TextUtils.equals(whitelist, prefs.getString("whitelist", ""))) {
            editor.putString("whitelist", whitelist);
        }

        int v1 = parseIntOrDefault(
                OrangeConfig.getInstance().getConfig("android_ele_safemode",
                        "v1",
                        String.valueOf(2)),
                2);
        if (v1 != prefs.getInt("v1", 2)) {
            editor.putInt("v1", v1);
        }


        int v2 = parseIntOrDefault(
                OrangeConfig.getInstance().getConfig("android_ele_safemode",
                        "v2",
                        String.valueOf(3)),
                3);
        if (v2 != prefs.getInt("v2", 3)) {
            editor.putInt("v2", v2);
        }

        int v3 = parseIntOrDefault(
                OrangeConfig.getInstance().getConfig("android_ele_safemode",
                        "v3",
                        String.valueOf(4)),
                4);
        if (v3 != prefs.getInt("v3", 4)) {
            editor.putInt("v3", v3);
        }

        int delay = parseIntOrDefault(
                OrangeConfig.getInstance().getConfig("android_ele_safemode",
                        "delay",
                        "0"),
                0);
        if (delay != prefs.getInt("delay", 0)) {
            editor.putInt("delay", delay);
        }

        editor.commit();
    }

    public String getCrashLevel() {
        int crashCount = prefs.getInt("safemode_crash_count", 0);
        if (crashCount == 0) return "none";
        // Thresholds are checked from highest to lowest, so the highest one reached wins. With the
        // defaults 2, 3 and 4, a count of 3 gives v2, 5 gives v3 and 1 gives none.
        if (crashCount >= prefs.getInt("v3", 4)) {
            return "v3";
        }
        if (crashCount >= prefs.getInt("v2", 3)) {
            return "v2";
        }
        if (crashCount >= prefs.getInt("v1", 2)) {
            return "v1";
        }
        return "none";
    }

    protected void clearEnterCounts() {
        // The non-short-circuit | makes all three levels drain even after one of them has returned
        // true.
        final boolean positiveReported = drainEnterCount("v1") |
                drainEnterCount("v2") |
                drainEnterCount("v3");
        if (positiveReported) {
            // Clears every key in the monitor file, not just the three counts.
            monitorPrefs.edit().clear().commit();
        }
    }

    protected void resetCrashCount() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("safemode_crash_count", 0);
        editor.putLong("safemode_time", System.currentTimeMillis());
        editor.putBoolean("safemode_isfixing", false);
        editor.commit();
    }

    void setFixing(boolean fixing) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("safemode_isfixing", fixing);
        editor.commit();
    }

    protected void incrementEnterCount(String level) {
        String key = "safemode_enter_count_" + level;
        int count = monitorPrefs.getInt(key, 0);
        count++;
        SharedPreferences.Editor editor = monitorPrefs.edit();
        editor.putInt(key, count);
        editor.commit();
    }

    /**
     * Every crash also restamps the time and clears the fixing flag, so isFixing returns false
     * after a new crash.
     */
    protected void incrementCrashCount() {
        int crashCount = prefs.getInt("safemode_crash_count", 0);
        crashCount++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("safemode_crash_count", crashCount);
        editor.putLong("safemode_time", System.currentTimeMillis());
        editor.putBoolean("safemode_isfixing", false);
        editor.commit();
    }

    /**
     * Catches any exception, including the NumberFormatException thrown for null or non-numeric
     * text, and returns the default.
     */
    private int parseIntOrDefault(String strValue, int defaultValue) {
        try {
            return Integer.parseInt(strValue);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    public long getDelay() {
        // The delay is stored as an int by syncOrangeConfig
        return prefs.getInt("delay", 0);
    }

    public String getWhitelist() {
        return prefs.getString("whitelist", "");
    }

    public boolean isEnabled() {
        // Only the value 1 counts as enabled; any other configured number turns safe mode off.
        return prefs.getInt("enable", 1) == 1;
    }

    boolean isFixing() {
        return prefs.getBoolean("safemode_isfixing", false);
    }

    public void registerConfigListener() {
        // The whole namespace is re-read on every update; the configs passed to the listener are
        // ignored.
        OrangeConfig.getInstance().registerListener(new String[]{"android_ele_safemode"},
                (String namespace, Map<String, String> configs) -> syncOrangeConfig(),
                true);
    }
}
