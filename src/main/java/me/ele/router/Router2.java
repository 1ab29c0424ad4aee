/*
 * Static entry point of the router: open builds a request from a URI string, and dispatch passes
 * it with the current interceptor to RouteTask. It also holds process-wide state read elsewhere:
 * the lazily created Gson used by the JSON converters and the checker that Finder consults to
 * choose its route table.
 */
package me.ele.router;

import android.content.Context;

import com.google.gson.Gson;

public class Router2 {
    /**
     * The default checker always reports enabled, so Finder looks up the "router" table by base
     * URI until another checker is set.
     */
    private static RouterChecker checker = new RouterChecker() {
        @Override
        public boolean isEnabled() {
            return true;
        }
    };

    private static Gson gson;
    private static RouteInterceptor interceptor = RouteInterceptor.NO_OP;

    /**
     * Synchronized so that concurrent first calls create and share a single Gson instance.
     */
    public synchronized static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static void setInterceptor(RouteInterceptor interceptor) {
        // A null interceptor is rejected immediately rather than failing later inside dispatch;
        // NO_OP is the default.
        if (interceptor == null) {
            throw new NullPointerException("Interceptor is null");
        } else {
            Router2.interceptor = interceptor;
        }
    }

    public static void open(Context context, String uri) {
        // A null URI is ignored with no error and nothing is dispatched.
        if (uri == null) {
            return;
        }
        dispatch(RouteRequest.newBuilder(context, uri).build());
    }

    public static void dispatch(RouteRequest request) {
        RouteTask.execute(interceptor, request);
    }

    public static RouterChecker getChecker() {
        return checker;
    }

    public static void setChecker(RouterChecker checker) {
        // Null is silently ignored and the current checker kept, unlike setInterceptor, which
        // throws.
        if (checker != null) {
            Router2.checker = checker;
        }
    }
}
