package listeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners told when the hybrid container's work moves between threads.
 */
public class ListenerRegistry {

    public interface ThreadSwitchListener {
        void onSwitch(String from, String to);
    }

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final List<ThreadSwitchListener> listeners = new CopyOnWriteArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(ThreadSwitchListener listener) {
        listeners.add(listener);
    }

    public void notifySwitch(String from, String to) {
        for (ThreadSwitchListener listener : listeners) {
            listener.onSwitch(from, to);
        }
    }
}
