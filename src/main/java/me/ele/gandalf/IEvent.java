/*
 * Contract for queued events: serialized text, headers, request body, target URL and immediacy
 * flag.
 */
package me.ele.gandalf;

import okhttp3.Headers;
import okhttp3.RequestBody;

public interface IEvent {
    public boolean immediate();
    public String serialize();
    public Headers headers();
    public RequestBody body();
    String serverUrl();
}
