/*
 * Adds authentication headers when a token is set. The header names and app-type value depend on
 * KnightSmartDeviceApi.enabled, and an upload-time stamp comes from Clock.now.
 */
package app.net2;

import android.text.TextUtils;

import java.io.IOException;

import app.ble.callback.KnightSmartDeviceApi;
import util.Clock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    /**
     * Static and shared by every request; while empty, requests pass through unchanged.
     */
    public static String token = "";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (!TextUtils.isEmpty(token)) {
            if (KnightSmartDeviceApi.enabled) {
                builder.header("token", token);
                builder.header("http-access-token", token);
                // addHeader appends, so an http-app-type already on the request is kept alongside
                // this one.
                builder.addHeader("http-app-type", "2");
            } else {
                builder.header("x-token", token);
                builder.addHeader("http-app-type", "1");
            }
            // Set in both branches, so the access-token header is present whichever mode is
            // active.
            builder.header("http-access-token", token);
            builder.addHeader("upload-time", String.valueOf(Clock.now()));
        }
        return chain.proceed(builder.build());
    }

}
