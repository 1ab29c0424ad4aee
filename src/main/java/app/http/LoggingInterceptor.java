package app.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the status and time of its response.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "HttpWrapper";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Log.d(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(TAG, response.code() + " " + request.url() + " in " + (System.nanoTime() - start) / 1000000 + "ms");
        return response;
    }
}
