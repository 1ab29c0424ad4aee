package common;

import com.socks.library.KLog;

/**
 * Log of the page prefetch scheduler (dom and pizza caches).
 */
public class ExpressionLog {

    private static final String TAG = "HBSchedule";

    public static void log(String module, String message) {
        KLog.i(TAG, module + ": " + message);
    }

    public static void warn(String module, String message) {
        KLog.w(TAG, module + ": " + message);
    }

    public static void error(String module, String message, Throwable error) {
        KLog.e(TAG, module + ": " + message, error);
    }
}
