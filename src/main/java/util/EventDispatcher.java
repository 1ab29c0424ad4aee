package util;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts app events to the subscribers on the default event bus.
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
