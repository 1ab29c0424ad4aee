/*
 * Stores a device level and score in the private "HBDevice" SharedPreferences. The level is cached
 * in memory after the first read that finds a value.
 */
package app.config4;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设备等级保存
 */
public class DeviceLevelStore {

    //deviceInfos storage
    private static SharedPreferences preferences;
    /**
     * -1 means not read yet. A missing key or a stored -1 leaves it at -1, so the preferences are
     * read again on the next call.
     */
    private static int deviceLevel = -1;

    /**
     * 获取设备等级
     */
    public static int getDeviceLevel() {
        if (deviceLevel == -1) {
            deviceLevel = getPreferences().getInt("device_level", -1);
        }
        return deviceLevel;
    }

    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = AppContext2.getApplication().getSharedPreferences("HBDevice", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void saveDeviceScore(int level, float score) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            // Both keys go in one edit, and apply writes them to disk asynchronously.
            sp.edit().putInt("device_level", level).putFloat("device_score", score).apply();
        }
    }
}
