package interceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import request.RequestContext;

/** The request interceptors, run in the order they were registered. */
public class InterceptorRegistry {
    private static final List<RequestInterceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    public static void register(RequestInterceptor interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    public static void intercept(RequestContext context) {
        for (RequestInterceptor interceptor : INTERCEPTORS) {
            interceptor.intercept(context);
        }
    }
}
