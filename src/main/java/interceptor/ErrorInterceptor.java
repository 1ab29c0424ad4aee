package interceptor;

import app.netlog.HbLog;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;
import net.eltaria.Interceptor2;

/**
 * Logs each request that fails (the url, code and message) and passes the failure on.
 */
public class ErrorInterceptor implements Interceptor2 {

    @Override
    public Response intercept(Chain chain) throws NetworkException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (NetworkException e) {
            HbLog.logError("HBNetwork", request.url() + " failed, code: " + e.getCode() + ", " + e.getMessage());
            throw e;
        }
    }
}
