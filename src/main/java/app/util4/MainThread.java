/*
 * Posts runnables to the main looper through one shared Handler.
 */
package app.util4;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static Handler getHandler() {
        // Rebuilds the handler if it is null.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        // The runnable is queued rather than run inline, even when the caller is already on the
        // main thread.
        getHandler().post(runnable);
    }
}
