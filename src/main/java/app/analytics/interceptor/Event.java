/*
 * Result of a chain run, holding the event type, stored as name, and the final params map, both
 * fixed at construction.
 */
package app.analytics.interceptor;

import java.util.HashMap;

/**
 * Event DTO
 */
public class Event {

    private final String name;
    private final HashMap<String, Object> params;

    public Event(String type, HashMap<String, Object> params) {
        this.name = type;
        this.params = params;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public String getName() {
        return name;
    }
}
