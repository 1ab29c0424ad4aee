/*
 * Static entry point that forwards an event id and args to the EventCenter singleton's
 * two-argument onEvent.
 */
package analytics.event2;

import java.util.Map;

public class EventTracker {

    public static void trackEvent(String eventId, Map<String, Object> args) {
        EventCenter.getInstance().onEvent(eventId, args);
    }

}
