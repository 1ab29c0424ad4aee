package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the UT device-id SDK: the device id is made once per install and kept in the
 * app's preferences.
 */
public final class UTDevice {

    private static long collectDelayTime;

    private UTDevice() {
    }

    public static synchronized String getUtdid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ut_device", Context.MODE_PRIVATE);
        String utdid = preferences.getString("utdid", null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }

    /** How long the SDK waits before it collects device details (milliseconds). */
    public static void setCollectDelayTime(long delay) {
        collectDelayTime = delay;
    }
}
