/*
 * Lazily creates one OkHttp client with the header interceptor and 30-second timeouts. Unlike
 * CustomClient, it adds no common interceptor, custom certificate or Retrofit wrapper, so callers
 * use the raw OkHttpClient directly.
 */
package me.ele.shopcenter.network.request;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class FastCallClient {
    private static FastCallClient mInstance;
    private OkHttpClient okHttpClient;
    private OkHttpClient.Builder httpClientBuilder;

    /**
     * Synchronized so the first concurrent callers cannot build two clients; the public
     * constructor still allows separate ones.
     */
    public static synchronized FastCallClient getInstance() {
        if (mInstance == null) {
            mInstance = new FastCallClient();
        }

        return mInstance;
    }

    public FastCallClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE keeps request and response logging off.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new HeaderInterceptor())
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor);

        okHttpClient = httpClientBuilder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
