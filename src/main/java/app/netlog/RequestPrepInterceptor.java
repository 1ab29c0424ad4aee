/*
 * Interceptor that hands each request to NetworkMetricsRecorder.logRequest before passing the same
 * request object down the chain. It returns whatever the chain produces.
 */
package app.netlog;

import androidx.annotation.RestrictTo;

import app.metrics.NetworkMetricsRecorder;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;

import net.eltaria.Interceptor2;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RequestPrepInterceptor implements Interceptor2 {

    /**
     * The class has no fields, so this one shared instance carries no state from one request to
     * the next.
     */
    public static final RequestPrepInterceptor INSTANCE = new RequestPrepInterceptor();

    @Override
    public Response intercept(Chain chain) throws NetworkException {
        Request request = chain.request();
        NetworkMetricsRecorder.logRequest(request);
        return chain.proceed(request);
    }
}
