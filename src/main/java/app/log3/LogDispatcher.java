/*
 * Process-wide fan-out of tagged log lines: dispatch passes the tag and the message, either of
 * which may be null, to each listener in the singleton's list in order. An Exception from one
 * listener is printed and the remaining listeners still run.
 */
package app.log3;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class LogDispatcher {
    public final static Object LOCK = new Object();

    private static LogDispatcher instance;

    List<LogListener> listeners = new ArrayList<>();

    /**
     * Creates the single instance on the first call, locking on the class only while it is still
     * missing.
     */
    public static LogDispatcher getInstance() {
        if (instance == null) {
            synchronized (LogDispatcher.class) {
                if (instance == null) {
                    instance = new LogDispatcher();
                }
            }
        }
        return instance;
    }


    public static void dispatch(@Nullable String tag, @Nullable String msg) {
        List<LogListener> listenerList = getInstance().listeners;
        for (LogListener listener : listenerList) {
            try {
                listener.onLog(tag, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
