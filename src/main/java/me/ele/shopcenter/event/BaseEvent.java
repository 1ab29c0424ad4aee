package me.ele.shopcenter.event;

/**
 * An event posted on the event bus, carrying an optional message (for example an error text).
 */
public class BaseEvent<T> {
    protected T message;

    public BaseEvent() {
    }

    public BaseEvent(T message) {
        this.message = message;
    }
}
