/*
 * Static entry points for the analytics code: initSdk switches on network logging, and each
 * new*Event method builds one EventTypes event, passing its arguments to the constructor in the
 * same order.
 */
package app.analytics.factory;

import network2.EventTypes;
import network2.NetworkLog;

/**
 * Create a new event
 */
public class EventFactory {

    public static void initSdk() {
        NetworkLog.enable();
    }

    public static EventTypes.PageEvent newPageEvent(String page) {
        return new EventTypes.PageEvent(page);
    }

    public static EventTypes.TagEvent newTagEvent(String key, String value, String category) {
        return new EventTypes.TagEvent(key,value,category);
    }

    public static EventTypes.CountEvent newCountEvent(String key) {
        return new EventTypes.CountEvent(key);
    }

    public static EventTypes.TimingEvent newTimingEvent(String group) {
        return new EventTypes.TimingEvent(group);
    }

}
