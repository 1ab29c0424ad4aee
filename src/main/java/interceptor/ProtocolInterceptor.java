package interceptor;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;
import net.eltaria.Interceptor2;

/**
 * The place of the server-time protocol step in the chain (switched by isOpenServerTime); the
 * platform's answers need no rewriting in this build, so each request goes on as it is.
 */
public final class ProtocolInterceptor implements Interceptor2 {
    private static final ProtocolInterceptor INSTANCE = new ProtocolInterceptor();

    private ProtocolInterceptor() {
    }

    public static Interceptor2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws NetworkException {
        Request request = chain.request();
        return chain.proceed(request);
    }
}
