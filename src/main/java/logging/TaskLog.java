package logging;

import android.util.Log;

/**
 * The log of the launch tasks; messages are String.format patterns.
 */
public final class TaskLog {

    private TaskLog() {
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
