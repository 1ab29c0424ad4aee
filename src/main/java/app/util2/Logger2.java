package app.util2;

import android.util.Log;

import java.util.Map;

/**
 * Log of the tracking code. A message is followed by its key/value pairs ("msg key=value ...").
 * Debug and verbose lines are written only while the tag is loggable at DEBUG
 * (adb shell setprop log.tag.Analytics DEBUG); warnings and errors always are.
 */
public class Logger2 {

    private static final String TAG = "Analytics";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isLogEnabled() {
        return isDebug();
    }

    public static void logEmpty() {
        debugLine("");
    }

    public static void logKeyValues(String msg, Object... kvs) {
        debugLine(join(msg, kvs));
    }

    public static void logMessage(String msg, Object... kvs) {
        debugLine(join(msg, kvs));
    }

    public static void logDebug(String msg, Object... kvs) {
        debugLine(join(msg, kvs));
    }

    public static void debug(String msg, Object... kvs) {
        debugLine(join(msg, kvs));
    }

    public static void log(String msg, Object... kvs) {
        debugLine(join(msg, kvs));
    }

    public static void verbose(String msg, Object... kvs) {
        debugLine(join(msg, kvs));
    }

    public static void v(String msg, Object... kvs) {
        debugLine(join(msg, kvs));
    }

    public static void i(String msg, Object... kvs) {
        Log.i(TAG, join(msg, kvs));
    }

    public static void logMap(String msg, Map<?, ?> map) {
        debugLine(msg + " " + map);
    }

    public static void logFormatted(String tag, String format, Object... args) {
        debugLine(tag + " " + String.format(format, args));
    }

    public static void logWarn(String msg, Object... kvs) {
        Log.w(TAG, join(msg, kvs));
    }

    public static void logWarning(String msg, Object... kvs) {
        Log.w(TAG, join(msg, kvs));
    }

    public static void logError(String msg, Object... kvs) {
        Log.e(TAG, join(msg, kvs));
    }

    public static void error(String msg, Object... kvs) {
        Log.e(TAG, join(msg, kvs));
    }

    public static void logException(String msg, Throwable t, Object... kvs) {
        Log.e(TAG, join(msg, kvs), t);
    }

    private static void debugLine(String line) {
        if (isDebug()) {
            Log.d(TAG, line);
        }
    }

    private static String join(String msg, Object... kvs) {
        StringBuilder sb = new StringBuilder(msg == null ? "" : msg);
        if (kvs != null) {
            for (int i = 0; i < kvs.length; i += 2) {
                sb.append(' ').append(kvs[i]);
                if (i + 1 < kvs.length) {
                    sb.append('=').append(kvs[i + 1]);
                }
            }
        }
        return sb.toString();
    }
}
