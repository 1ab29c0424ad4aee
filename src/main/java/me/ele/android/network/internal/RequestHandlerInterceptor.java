/*
 * Ends the chain by passing its request to the supplied RequestHandler and returning that
 * response. chain.proceed is never called, so no interceptor after this one runs.
 */
package me.ele.android.network.internal;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;

import net.eltaria.Interceptor2;

public class RequestHandlerInterceptor implements Interceptor2 {
    private static transient ISurgeon $surgeonFlag;

    private final RequestHandler handler;

    public RequestHandlerInterceptor(RequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws NetworkException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Response) surgeon.surgeon$dispatch("1", new Object[]{this, chain});
        }
        Request request = chain.request();
        // Exceptions from the handler propagate to the caller unchanged.
        return handler.execute(request);
    }

    /**
     * Turns one request into a response, or throws NetworkException.
     */
    public interface RequestHandler {

        Response execute(Request request) throws NetworkException;
    }
}
