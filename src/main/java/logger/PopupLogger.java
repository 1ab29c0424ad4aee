package logger;

import android.util.Log;

/**
 * Records what became of a popup step: 1 done, 0 failed (with the error text).
 */
public class PopupLogger {

    public static void log(String step, int result, Object popup, String message) {
        String line = step + " " + (result == 1 ? "ok" : "failed") + " "
                + (popup == null ? "null" : popup.getClass().getName())
                + (message == null || message.isEmpty() ? "" : " " + message);
        if (result == 1) {
            Log.i("PopupLogger", line);
        } else {
            Log.w("PopupLogger", line);
        }
    }
}
