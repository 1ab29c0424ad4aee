package com.baidu.lbs.waimai.antispam;

import java.util.HashMap;

/**
 * Gathers the anti-cheat data sent with requests. No device fingerprint is collected here, so
 * the map is empty.
 */
public class CheatInfoHelper {

    public interface CheatInfoCallback {

        void onComplete(HashMap<String, String> hashMap);
    }

    public static void getAsyncCheatData(String cuid, CheatInfoCallback callback) {
        if (callback != null) {
            callback.onComplete(new HashMap<String, String>());
        }
    }
}
