/*
 * Handler that always needs an explicit Looper, so its messages run on that looper's thread.
 */
package ipc.base;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
