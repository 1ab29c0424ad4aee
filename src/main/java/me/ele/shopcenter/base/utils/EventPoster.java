/*
 * Sends, sticky-sends and (un)registers through the default EventBus, mostly by wrapping an int
 * code, a tag and optional data in an EventMessage. Methods that take no tag send an empty tag, so
 * subscribers have to tell events apart by code.
 */
package me.ele.shopcenter.base.utils;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    private EventPoster() {

    }

    /**
     * The holder class creates the single instance lazily and thread-safely on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final EventPoster INSTANCE = new EventPoster();
    }

    public static EventPoster getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void postCode(int code) {
        EventBus.getDefault().post(new EventMessage(code, ""));
    }

    public void postCodeMessage(int code, String tag) {
        EventBus.getDefault().post(new EventMessage(code, tag));
    }

    public void postObject(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * EventBus keeps one sticky event per event class, so each sticky EventMessage replaces the
     * previous one, whatever its code or tag.
     */
    public void postStickyCode(int code, String tag) {
        EventBus.getDefault().postSticky(new EventMessage(code, tag));
    }


    public void postStickyCodeData(int code, String tag, Object data) {
        EventBus.getDefault().postSticky(new EventMessage(code, tag, data));
    }


    public void postCodeData(int code, Object data) {
        EventBus.getDefault().post(new EventMessage(code, "", data));
    }

    public void postCodeMessageData(int code, String tag, Object data) {
        EventBus.getDefault().post(new EventMessage(code, tag, data));
    }

    /**
     * Subscribes the given object to the events (sticky ones are delivered at once); a second call
     * is ignored.
     */
    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * EventMessage does not override equals, so this removes the sticky event only when given the
     * same instance that was posted.
     */
    public void removeStickyObject(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Ends subscriber's subscription.
     */
    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
