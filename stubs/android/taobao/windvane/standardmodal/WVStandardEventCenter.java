// Stand-in for the WindVane hybrid container SDK, which no registry serves: events for the pages' JavaScript.
package android.taobao.windvane.standardmodal;

import java.util.ArrayList;
import java.util.List;

/** Events posted to the web pages' JavaScript; pages (or tests) read them through the listeners. */
public class WVStandardEventCenter {

    public interface Listener {
        void onEvent(String event, String data);
    }

    private static final List<Listener> LISTENERS = new ArrayList<>();

    public static synchronized void addListener(Listener listener) {
        LISTENERS.add(listener);
    }

    public static synchronized void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void postNotificationToJS(String event, String data) {
        List<Listener> listeners;
        synchronized (WVStandardEventCenter.class) {
            listeners = new ArrayList<>(LISTENERS);
        }
        for (Listener listener : listeners) {
            listener.onEvent(event, data);
        }
    }
}
