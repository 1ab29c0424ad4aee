/*
 * One step of the interceptor chain: it holds the current event type and params and, on proceed,
 * hands a chain for the next index to the interceptor at its own index.
 */
package app.analytics.interceptor;

import java.util.HashMap;

/**
 * ChainImpl
 */
public class ChainImpl implements Interceptor2.Chain {

    private final HashMap<String, Object> params;
    private final int index;
    private final String eventType;

    public ChainImpl(int index, String eventType, HashMap<String, Object> params) {
        this.index = index;
        this.eventType = eventType;
        this.params = params;
    }

    @Override
    public Event proceed(String type, HashMap<String, Object> params) {
        // Past the last registered interceptor the chain ends and builds the Event; with no
        // interceptors registered, index 0 yields an Event at once.
        if (index >= InterceptorChain.getInterceptorCount()) {
            return new Event(type, params);
        } else {
            ChainImpl chain = new ChainImpl(index + 1, type, params);
            return InterceptorChain.getInterceptor(index).intercept(chain);
        }
    }

    @Override
    public HashMap<String, Object> getParams() {
        return params;
    }

    @Override
    public String type() {
        return eventType;
    }
}
