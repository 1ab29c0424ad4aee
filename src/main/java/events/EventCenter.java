package events;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: posts go to the subscribers registered on the default EventBus.
 */
public class EventCenter {

    private static final EventCenter DEFAULT = new EventCenter();

    public static EventCenter getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public void postStickyObject(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public void removeStickyObject(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
