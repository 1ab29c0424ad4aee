package trace;

import android.util.Log;

/** Start-up trace log. */
public class Logger2 {
    private static final String TAG = "Trace";

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
