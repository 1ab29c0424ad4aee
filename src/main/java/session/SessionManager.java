package session;

import androidx.annotation.Nullable;

import app.envparams.NetworkInitializer;
import app.network.extension.RequestInterceptor;
import me.ele.android.network.entity.Request;

/**
 * Tells the app that the server refused a request's sign-in (401), through the request
 * interceptor of the network setup (NetworkInitializer's ClientConfig).
 */
public final class SessionManager {

    private SessionManager() {
    }

    public static void onUnauthorized(@Nullable Request request, String message) {
        RequestInterceptor interceptor = NetworkInitializer.getConfig().getInterceptor();
        if (interceptor != null) {
            interceptor.onAuthFailed(request, message);
        }
    }
}
