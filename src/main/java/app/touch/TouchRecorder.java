/*
 * Relays touch events to registered ForegroundListener objects: action down calls onBackground and
 * action up calls onForeground, on a dedicated background thread. The single instance is created
 * lazily through a holder class and starts that HandlerThread in its constructor. Each notify
 * posts one task that walks the listener set when it runs. The set is copy-on-write, so listeners
 * can be added or removed while a notification is iterating.
 */
package app.touch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.socks.library.KLog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import lifecycle2.ForegroundListener;

public class TouchRecorder {
    /**
     * Bound to the looper of TouchRecordThread, so posted tasks run there one at a time in posting
     * order.
     */
    private Handler handler;
    private final Set<ForegroundListener> listeners = new CopyOnWriteArraySet<>();

    public void addListener(ForegroundListener listener) {
        // Null is ignored, and a listener added twice is stored once.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    private void initHandler() {
        HandlerThread touchRecordThread = new HandlerThread("TouchRecordThread");
        touchRecordThread.start();
        // handleMessage only calls the base method; the handler is used for post.
        handler = new Handler(touchRecordThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 通知列表 onBackground事件
     */
    public void notifyActionDown() {
        // No task is posted when the set is empty. A listener added after posting is still called,
        // since the set is read when the task runs.
        if (!listeners.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ForegroundListener listener : listeners) {
                        try {
                            // Each call has its own try, so one listener throwing does not stop
                            // the rest; the error is only logged.
                            listener.onBackground();
                        } catch (Throwable t) {
                            KLog.e("notifyActionDown e:" + t);
                        }
                    }
                }
            });
        }
    }

    /**
     * 通知列表 onForeground事件
     */
    public void notifyActionUp() {
        if (!listeners.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ForegroundListener listener : listeners) {
                        try {
                            listener.onForeground();
                        } catch (Throwable t) {
                            KLog.e("notifyActionUp e:" + t);
                        }
                    }
                }
            });
        }
    }

    private TouchRecorder() {
        initHandler();
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance and its thread are
     * created then, and JVM class initialization runs that creation only once.
     */
    private static class SingletonHolder {
        static TouchRecorder instance = new TouchRecorder();
    }

    public static TouchRecorder getInstance() {
        return SingletonHolder.instance;
    }
}
