package launcher2;

import android.os.Looper;
import android.os.MessageQueue;

/**
 * Waits for the first idle moment of the main thread after the launch, when the first screen has
 * been drawn, and then reports that the launch is over.
 */
public class LauncherIdleProcessor {

    public interface Callback2 {
        void onFinished();
    }

    private final Callback2 callback;

    public LauncherIdleProcessor(Callback2 callback) {
        this.callback = callback;
    }

    public void start() {
        Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                callback.onFinished();
                return false;
            }
        });
    }
}
