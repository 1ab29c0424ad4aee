package interceptor;

import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;
import net.eltaria.Interceptor2;

/**
 * The place of the device-risk step (Paganini) in the chain; the risk SDK of this build adds
 * nothing to a request, so the request goes on as it is.
 */
public final class ExtraInterceptor implements Interceptor2 {
    private static final ExtraInterceptor INSTANCE = new ExtraInterceptor();

    private ExtraInterceptor() {
    }

    public static Interceptor2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws NetworkException {
        return chain.proceed(chain.request());
    }
}
