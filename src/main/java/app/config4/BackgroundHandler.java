/*
 * Lazily starts a HandlerThread named "hb-looper" and returns a Handler bound to its looper, so
 * posted work runs off the main thread.
 */
package app.config4;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundHandler {

    private static Handler handler;
    private static HandlerThread thread;

    public static Handler getHandler() {
        ensureHandler();
        return handler;
    }

    private static void ensureHandler() {
        if (thread == null) {
            thread = new HandlerThread("hb-looper");
            thread.start();
        }
        if (handler == null) {
            // getLooper blocks until the thread just started has prepared its looper.
            handler = new Handler(thread.getLooper());
        }
    }
}
