package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.config4.AppContext2;

/**
 * What the scanner remembers on the device: whether it fell back to the Alipay engine for good,
 * and when and how often it was opened in the current check interval.
 */
public class ScanPrefs {

    private static SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences("hb_scan", Context.MODE_PRIVATE);
    }

    public static boolean isAlreadyDowngraded() {
        return prefs().getBoolean("downgraded", false);
    }

    public static void setDowngraded(boolean downgraded) {
        prefs().edit().putBoolean("downgraded", downgraded).apply();
    }

    public static long getLastCheckTime() {
        return prefs().getLong("last_check_time", 0L);
    }

    public static void setLastCheckTime(long time) {
        prefs().edit().putLong("last_check_time", time).apply();
    }

    public static int getCheckCount() {
        return prefs().getInt("check_count", 0);
    }

    public static void setCheckCount(int count) {
        prefs().edit().putInt("check_count", count).apply();
    }
}
