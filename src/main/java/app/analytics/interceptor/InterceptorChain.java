/*
 * Process-wide static registry of interceptors, which ChainImpl runs in the order they were added.
 */
package app.analytics.interceptor;

import java.util.ArrayList;

/**
 * Interceptor chain
 */
public class InterceptorChain {

    private static final ArrayList<Interceptor2> interceptors = new ArrayList<>();

    public static void addInterceptor(Interceptor2 interceptor) {
        // Adding an interceptor already in the list, compared by equals, is ignored, so it runs
        // once per chain.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public static Interceptor2 getInterceptor(int index) {
        return interceptors.get(index);
    }

    public static int getInterceptorCount() {
        return interceptors.size();
    }
}
