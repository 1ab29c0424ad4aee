package app.util2;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * The tracking library's log: a tag or message followed by key/value pairs, written to logcat under
 * the tag "LTracker" when that tag is loggable (adb shell setprop log.tag.LTracker DEBUG).
 */
public class Logger2 {
    private static final String TAG = "LTracker";

    public static boolean isLogEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isDebug() {
        return isLogEnabled();
    }

    public static void log(String tag, Object... keyValues) {
        write(Log.DEBUG, tag, keyValues);
    }

    public static void logKeyValues(String tag, Object... keyValues) {
        write(Log.DEBUG, tag, keyValues);
    }

    public static void logMessage(String tag, Object... keyValues) {
        write(Log.INFO, tag, keyValues);
    }

    public static void debug(String tag, Object... keyValues) {
        write(Log.DEBUG, tag, keyValues);
    }

    public static void verbose(String tag, Object... keyValues) {
        write(Log.VERBOSE, tag, keyValues);
    }

    public static void logDebug(String tag, Object... keyValues) {
        write(Log.DEBUG, tag, keyValues);
    }

    public static void logWarn(String tag, Object... keyValues) {
        write(Log.WARN, tag, keyValues);
    }

    public static void logWarning(String tag, Object... keyValues) {
        write(Log.WARN, tag, keyValues);
    }

    public static void logError(String tag, Object... keyValues) {
        write(Log.ERROR, tag, keyValues);
    }

    public static void error(String tag, Object... keyValues) {
        write(Log.ERROR, tag, keyValues);
    }

    public static void logException(String tag, Throwable t, Object... keyValues) {
        if (isLogEnabled()) {
            Log.e(TAG, format(tag, keyValues), t);
        }
    }

    public static void logFormatted(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, String.format(format, args));
    }

    public static void logMap(String tag, Map<?, ?> map) {
        if (isLogEnabled()) {
            Log.d(TAG, TextUtils.isEmpty(tag) ? String.valueOf(map) : tag + " " + map);
        }
    }

    /** Writes the caller's position (class and method), for tracing a call path. */
    public static void logEmpty() {
        if (isLogEnabled()) {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            Log.d(TAG, stack.length > 3 ? stack[3].getClassName() + "." + stack[3].getMethodName() : "");
        }
    }

    private static void write(int priority, String tag, Object... keyValues) {
        if (isLogEnabled()) {
            Log.println(priority, TAG, format(tag, keyValues));
        }
    }

    /** "tag key1:value1 key2:value2 ..."; an odd last item stands alone. */
    private static String format(String tag, Object... keyValues) {
        StringBuilder sb = new StringBuilder(tag == null ? "" : tag);
        if (keyValues != null) {
            for (int i = 0; i < keyValues.length; i += 2) {
                sb.append(' ').append(keyValues[i]);
                if (i + 1 < keyValues.length) {
                    sb.append(':').append(keyValues[i + 1]);
                }
            }
        }
        return sb.toString();
    }
}
