/*
 * Reads voice settings from ConfigReader under one namespace, with each getter supplying a default
 * for a missing key. Every getter except isSaveLog catches any Throwable and returns a fixed
 * fallback.
 */
package app.voice2;

import com.socks.library.KLog;

import config.ConfigReader;

public class VoiceConfig {

    public static boolean isAudioScoEnabled() {
        try {
            return ConfigReader.getBoolean("me.ele.hb.voice", "audio_sco_enable", true);
        } catch (Throwable e) {
            e.printStackTrace();
            return true;
        }
    }

    public static int getConnectRetryCount() {
        try {
            return ConfigReader.getInt("me.ele.hb.voice", "connect_retry_count", 2);
        } catch (Throwable e) {
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * The value is read as an int and widened to long; 100 is both the missing-key default and the
     * fallback when the read throws.
     */
    public static long getConnectRetryInterval() {
        try {
            return ConfigReader.getInt("me.ele.hb.voice", "connect_retry_interval", 100);
        } catch (Throwable e) {
            e.printStackTrace();
            return 100;
        }
    }

    /**
     * The missing-key default is 30 * 1000 = 30000 milliseconds, but if the read throws, 0 is
     * returned.
     */
    public static long getResultPlayerCompleteTime() {
        try {
            return ConfigReader.getInt("me.ele.hb.voice", "result_player_complete_time", 30 * 1000);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The value is logged at error level before it is returned; the missing-key default is true,
     * but a thrown error returns false.
     */
    public static boolean isDoSomethingAtEnd() {
        try {
            boolean enable = ConfigReader.getBoolean("me.ele.hb.voice", "is_bluetooth_do_something_at_end", true);
            KLog.e("BluetoothAudioTool","isDoSomethingAtEnd = "+enable);
            return enable;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With no catch here, an exception from ConfigReader reaches the caller.
     */
    public static boolean isSaveLog() {
        return ConfigReader.getBoolean("me.ele.hb.voice", "is_save_log", false);
    }
}
