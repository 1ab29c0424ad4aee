/*
 * Sends debug and info messages under a fixed tag only after enable() has set a static flag, which
 * starts false and has no way to be cleared.
 */
package network2;

import com.meizu.cloud.pushinternal.DebugLogger;

public class NetworkLog {
    private static boolean enabled;
    private static String tag = "AndroidNetworking";

    public static void enable() {
        enabled = true;
    }

    public static void debug(String msg) {
        if (enabled) {
            DebugLogger.d(tag, msg);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            DebugLogger.i(tag, msg);
        }
    }
}
