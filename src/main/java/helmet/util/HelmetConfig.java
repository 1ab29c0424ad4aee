/*
 * Reads helmet settings from the me.ele.hb_IOT config namespace through ConfigReader, passing a
 * fixed default with each key.
 */
package helmet.util;

import config.ConfigReader;

/**
 * Helmet config
 */
public class HelmetConfig {
    public static long getSmartHelmetTimeout() {
        return ConfigReader.getInt("me.ele.hb_IOT", "mistSmartHelmetTimeout", 8*1000);
    }

    /**
     * 是否重置raw的id
     */
    public static boolean isResetRawId(){
        return ConfigReader.getBoolean("me.ele.hb_IOT", "is_reset_raw_id", true);
    }
}
