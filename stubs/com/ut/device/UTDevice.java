// Stand-in for the UTDID device-id SDK (Alibaba, not served by a registry): one random id per install.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {

    private static String utdid;

    public static synchronized String getUtdid(Context context) {
        if (utdid == null) {
            if (context == null) {
                return "";
            }
            SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
            utdid = prefs.getString("utdid", null);
            if (utdid == null) {
                utdid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("utdid", utdid).apply();
            }
        }
        return utdid;
    }
}
