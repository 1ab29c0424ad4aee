/*
 * Static logging facade: debug, error and warn forward to logger, which starts as defaultLogger.
 * That logger writes through android.util.Log only while SpeedboatMonitor.logEnabled is true.
 */
package me.ele.libspeedboat;

import android.util.Log;

public class SpeedboatLog {
    /**
     * The flag is read on every call, so changing SpeedboatMonitor.logEnabled takes effect at once
     * without replacing the logger.
     */
    private static Logger2 defaultLogger = new Logger2() {
        @Override
        public void d(String tag, String msg) {
            if (SpeedboatMonitor.logEnabled) {
                Log.d(tag, msg);
            }
        }

        @Override
        public void e(String tag, String msg) {
            if (SpeedboatMonitor.logEnabled) {
                Log.e(tag, msg);
            }
        }

        @Override
        public void w(String tag, String msg) {
            if (SpeedboatMonitor.logEnabled) {
                Log.w(tag, msg);
            }
        }
    };

    /**
     * All three static methods go through this field, so whatever it holds receives every message.
     */
    private static Logger2 logger = defaultLogger;

    public static void debug(String tag, String msg) {
        logger.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        logger.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        logger.w(tag, msg);
    }
}
