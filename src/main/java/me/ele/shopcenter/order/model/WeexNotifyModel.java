/*
 * Carries one notification as an event name plus a map of parameters, set together through the
 * constructor and replaceable later through the setters.
 */
package me.ele.shopcenter.order.model;

import java.io.Serializable;
import java.util.Map;

public class WeexNotifyModel implements Serializable {
    private String eventName;
    /**
     * Stored as the same reference the caller passes in, not a copy. Java serialization of this
     * object succeeds only if the map and its values are serializable at runtime.
     */
    private Map<String, Object> params;

    public WeexNotifyModel(String eventName, Map<String, Object> params) {
        this.eventName = eventName;
        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
