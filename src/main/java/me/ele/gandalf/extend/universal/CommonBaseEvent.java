/*
 * Base class for events that are sent immediately and carry their own server URL and request body,
 * so serialize always returns null.
 */
package me.ele.gandalf.extend.universal;

import me.ele.gandalf.extend.SimpleEvent;

import okhttp3.RequestBody;

public abstract class CommonBaseEvent extends SimpleEvent {
    @Override
    public final boolean immediate() {
        return true;
    }

    @Override
    public abstract String serverUrl();

    @Override
    public abstract RequestBody body();

    @Override
    public final String serialize() {
        return null;
    }
}
