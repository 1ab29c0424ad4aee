package com.lorrezo.android.mist.flex.bytecode;

/**
 * A notification a binary template listens to: the notification key and the action it runs.
 */
public class BinaryNotification {
    private final Object key;
    private final Object value;

    public BinaryNotification(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
