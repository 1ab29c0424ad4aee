package tracing;

import android.util.Log;

/**
 * Error lines of the start-up tasks.
 */
public class Logger {

    public static void error(String message) {
        Log.e("Tracing", String.valueOf(message));
    }
}
