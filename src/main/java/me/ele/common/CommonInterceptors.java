package me.ele.common;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptors every API client of the app adds: the common headers of each request.
 */
public final class CommonInterceptors {
    /** Asks for JSON and names the client platform. */
    public static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request().newBuilder()
                    .header("Accept", "application/json")
                    .header("X-Platform", "android")
                    .build();
            return chain.proceed(request);
        }
    };

    private CommonInterceptors() {
    }
}
