package net.eltaria;

import java.util.List;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;

/**
 * Runs the interceptors in order: each proceed hands the request to the next one, and the last
 * one produces the response.
 */
public final class RealInterceptorChain implements Interceptor2.Chain {
    private final List<Interceptor2> interceptors;
    private final int index;
    private final Request request;
    private final Call2<?> call;

    public RealInterceptorChain(List<Interceptor2> interceptors, int index, Request request, Call2<?> call) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.call = call;
    }

    @Override
    public Request request() {
        return request;
    }

    public Call2<?> call() {
        return call;
    }

    @Override
    public Response proceed(Request request) throws NetworkException {
        if (index >= interceptors.size()) {
            throw new AssertionError("no interceptor answers " + request.url());
        }
        RealInterceptorChain next = new RealInterceptorChain(interceptors, index + 1, request, call);
        Response response = interceptors.get(index).intercept(next);
        if (response == null) {
            throw new NullPointerException("interceptor " + interceptors.get(index) + " returned null");
        }
        return response;
    }
}
