/*
 * A network interceptor that lets requests through unchanged and turns each NetworkException from
 * further down the chain into an HBBizException. intercept calls chain.proceed and, on failure,
 * throws whatever wrapError builds. wrapError picks a service error or a network error by the
 * exception's code and copies the response bytes, metrics and stat across. One shared instance is
 * served through getInstance.
 */
package neterror;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.netlog.HbLog;
import app.network.ErrorMessages;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;
import me.ele.hb.framework.network.error.HBBizException;

import net.eltaria.Interceptor2;

/**
 * RestrictTo limits use of this class to its own library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HbErrorInterceptor implements Interceptor2 {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The holder class is initialized on first access to INSTANCE, so the interceptor is built
     * lazily and once, under the JVM's class-initialization locking.
     */
    static class InstanceHolder {
        static HbErrorInterceptor INSTANCE = new HbErrorInterceptor();
    }

    public static Interceptor2 getInstance() {
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "1")) {
            return ((Interceptor2) surgeon$surgeonFlag.surgeon$dispatch("1", new Object[0]));
        }
        return InstanceHolder.INSTANCE;
    }

    private HbErrorInterceptor() {
    }

    @Override // net.eltaria.Interceptor2
    public Response intercept(Interceptor2.Chain chain) throws NetworkException {
        Response response;
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "2")) {
            return ((Response) surgeon$surgeonFlag.surgeon$dispatch("2", new Object[]{this, chain}));
        }
        // Only NetworkException is caught, so other exceptions from proceed pass through
        // unchanged.
        Request request = chain.request();
        try {
            response = chain.proceed(request);
        } catch (NetworkException e) {
            throw wrapError(e);
        }
        return response;
    }

    /**
     * The original exception is passed as the last argument to both factory methods, so it stays
     * attached to the new one.
     */
    private NetworkException wrapError(NetworkException networkException) {
        NetworkException hBBizException;
        com.alibaba.surgeon.bridge.ISurgeon surgeon$surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$surgeonFlag, "3")) {
            return ((NetworkException) surgeon$surgeonFlag.surgeon$dispatch("3", new Object[]{this, networkException}));
        }
        try {
            HbLog.logError("HBErrorMsg", "HBErrorMsgInterceptor:" + networkException.getMessage());
            // A code above 0, for example 500, builds a service error that carries the response
            // headers and body. A code of 0 or below builds a network error that carries only the
            // message, the code and the cause.
            if (networkException.getCode() > 0) {
                hBBizException = HBBizException.serviceError(ErrorMessages.getServerErrorMessage(networkException), networkException.getCode(), networkException.getRespHeaders(), networkException.getResponseBody(), networkException);
            } else {
                hBBizException = HBBizException.netError(ErrorMessages.getNetErrorMessage(networkException), networkException.getCode(), networkException);
            }
            // Copied for both kinds of error, so the wrapped exception carries the same response
            // bytes, metrics and stat as the original.
            hBBizException.responseBytes(networkException.getResponseBytes());
            hBBizException.metrics(networkException.getMetrics());
            hBBizException.monitorStat(networkException.getStat());
            return hBBizException;
        } catch (Throwable unused) {
            // Fall back to the original exception if wrapping fails
            return networkException;
        }
    }
}
