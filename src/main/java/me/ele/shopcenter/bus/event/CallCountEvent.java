package me.ele.shopcenter.bus.event;

/**
 * Another day (yyyy-MM-dd) was picked in the call history.
 */
public class CallCountEvent {
    public final String date;

    public CallCountEvent(String date) {
        this.date = date;
    }
}
