// Stand-in for the UT analytics SDK's device-id entry (com.ut.device.UTDevice).
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {

    private static final String PREFS = "ut_device";
    private static String utdid;

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same
     * across runs.
     */
    public static synchronized String getUtdid(Context context) {
        if (utdid == null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            utdid = prefs.getString("utdid", null);
            if (utdid == null) {
                utdid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("utdid", utdid).apply();
            }
        }
        return utdid;
    }

    public static void setCollectDelayTime(long delayMillis) {
    }
}
