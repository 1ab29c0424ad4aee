/*
 * Immutable code-and-tag event carried over EventBus by EventPoster; data is optional and stays
 * null when the two-argument constructor is used.
 */
package me.ele.shopcenter.base.utils;

public class EventMessage {
    private final int code;
    private final String tag;
    private Object data;

    public EventMessage(int code, String tag) {
        this.code = code;
        this.tag = tag;
    }

    public EventMessage(int code, String tag, Object data) {
        this.code = code;
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
