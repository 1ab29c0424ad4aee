/*
 * Gives every IEvent method an empty answer, null or false, so subclasses override only what they
 * use; an event overriding nothing fails upload because serialize() returns null.
 */
package me.ele.gandalf.extend;

import me.ele.gandalf.IEvent;

import okhttp3.Headers;
import okhttp3.RequestBody;

public class SimpleEvent implements IEvent {

    @Override
    public String serialize() {
        return null;
    }

    @Override
    public boolean immediate() {
        return false;
    }

    @Override
    public String serverUrl() {
        return null;
    }

    @Override
    public RequestBody body() {
        return null;
    }

    @Override
    public Headers headers() {
        return null;
    }
}
