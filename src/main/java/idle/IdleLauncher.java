package idle;

import android.app.Activity;
import android.os.Looper;
import android.os.MessageQueue;

/**
 * Runs deferred start-up work once the main thread first has nothing else to do, as long as the
 * screen it was started for is still alive.
 */
public class IdleLauncher {

    public interface Listener {
        void onIdle();
    }

    private Activity activity;
    private Listener listener;

    public IdleLauncher with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public IdleLauncher setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (listener != null && (activity == null || !activity.isFinishing())) {
                    listener.onIdle();
                }
                return false;
            }
        });
    }
}
