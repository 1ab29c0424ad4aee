/*
 * Sends patch messages to the Android log under the "surgeon" tag at error or debug level.
 */
package app.patch;

import android.util.Log;

public class SurgeonLog {
    public static void logError(String msg) {
        Log.e("surgeon", msg);
    }

    public static void logErrorWithCause(String msg, Throwable tr) {
        Log.e("surgeon", msg, tr);
    }

    public static void logDebug(String msg) {
        Log.d("surgeon", msg);
    }
}
