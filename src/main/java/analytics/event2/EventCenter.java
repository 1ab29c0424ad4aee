/*
 * A process-wide singleton that fans analytics events out to registered listeners. Producers call
 * onEvent, directly or through EventTracker; each call builds one fresh EventContext and passes
 * it, with the event id and args, to every non-null listener in registration order. addListener,
 * removeListener and both onEvent overloads lock the same instance, so the listener list never
 * changes in the middle of a dispatch.
 */
package analytics.event2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventCenter {

    /**
     * volatile lets double-checked locking work: a thread that sees a non-null instance also sees
     * its constructed listener list.
     */
    private static volatile EventCenter instance;

    private final List<EventListener> listeners;

    private EventCenter() {
        listeners = new ArrayList<EventListener>();
    }

    public static EventCenter getInstance() {
        if (instance == null) {
            synchronized (EventCenter.class) {
                if (instance == null) {
                    instance = new EventCenter();
                }
            }
        }

        return instance;
    }

    public synchronized void addListener(EventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(EventListener listener) {
        if (listener != null) {
            if (listeners.indexOf(listener) != -1) {
                listeners.remove(listener);
            }
        }
    }

    public synchronized void onEvent(int t, String eventId, Map<String, Object> args) {
        // One empty context serves the whole dispatch, so anything a listener stores in it is
        // visible to the listeners after it.
        EventContext context = new EventContext();
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) != null) {
                listeners.get(i).onEvent(t, context, eventId, args);
            }
        }
    }

    /**
     * T为3000的外部事件只要eventId和args
     */
    public synchronized void onEvent(String eventId, Map<String, Object> args) {
        EventContext context = new EventContext();
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) != null) {
                // The two-argument form always passes 3000 as the first value.
                listeners.get(i).onEvent(3000, context, eventId, args);
            }
        }
    }

}
