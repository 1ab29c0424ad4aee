/*
 * Delivers progress updates to a listener on the main thread. A message whose what equals UPDATE
 * has its obj cast to a_2, and that object's a and b are passed to onProgress; any other message
 * goes to the default Handler.
 */
package net.jalvovia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.progress.ProgressListener;

import java.lang.ref.WeakReference;

public class ProgressHandler extends Handler {

    public final static int UPDATE = 1;

    private final WeakReference<ProgressListener> listenerRef;

    public ProgressHandler(ProgressListener listener) {
        // Bound to the main looper, so onProgress runs there whichever thread posts the message.
        super(Looper.getMainLooper());
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // The listener is held weakly; once it has been collected, updates are dropped silently.
        ProgressListener progressListener = listenerRef.get();
        if (msg.what == UPDATE) {
            // Update progress
            if(progressListener != null) {
                com.meizu.cloud.pushsdk.e.g.a_2 progress = (com.meizu.cloud.pushsdk.e.g.a_2) msg.obj;
                progressListener.onProgress(
                        progress.a,
                        progress.b
                );
            }
        } else {
            super.handleMessage(msg);
        }
    }

}
