package app.http;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

/**
 * The calls in flight, by request tag, so that a pending call can be found and cancelled.
 */
public class RequestTracker {

    private static final ConcurrentHashMap<Object, Call> requestMap = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<Object, Call> getRequestMap() {
        return requestMap;
    }
}
