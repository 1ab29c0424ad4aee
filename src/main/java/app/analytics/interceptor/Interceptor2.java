/*
 * Contract for one chain step: read the chain's type and params, optionally change them, and
 * return what chain.proceed returns.
 */
package app.analytics.interceptor;

import java.util.HashMap;

/**
 * Interceptor
 */
public interface Interceptor2 {

    Event intercept(Chain chain);

    interface Chain {
        HashMap<String, Object> getParams();

        String type();

        Event proceed(String type, HashMap<String, Object> params);
    }
}
