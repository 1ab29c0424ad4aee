package me.ele.shopcenter.util;

/**
 * The app's event bus (greenrobot's default bus): screens register for their @Subscribe methods.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.post(event);
    }

    /** Registers the subscriber's @Subscribe methods; a screen that has none listens to nothing. */
    public void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            try {
                bus.register(subscriber);
            } catch (org.greenrobot.eventbus.EventBusException noSubscriberMethods) {
                // greenrobot refuses subscribers without @Subscribe methods; the base screens
                // register every screen.
            }
        }
    }

    public void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
