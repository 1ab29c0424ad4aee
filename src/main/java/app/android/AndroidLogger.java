/*
 * Forwards Logger2 calls to Android's Log at error or debug level.
 */
package app.android;

import android.util.Log;

import platform.Logger2;

public class AndroidLogger implements Logger2 {
    @Override
    public void error(String tag, String msg, Throwable... throwable) {
        // Only the first throwable is attached; a null or empty array logs the message alone.
        if (throwable != null && throwable.length > 0) {
            Log.e(tag, msg, throwable[0]);
        } else {
            Log.e(tag, msg);
        }
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
