/*
 * Turns a reflected service method into something callable. parseMethod first resolves a call
 * adapter from the method's generic return type, because the response type it reports drives both
 * the request factory and the response converter. It then bundles these with the client's call
 * factory and config into a CallAdapterInvoker. Each invoke builds a request from the arguments,
 * attaches the config, creates a call and lets the subclass adapt it into the method's return
 * value.
 */
package net.eltaria;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;

public abstract class MethodInvoker<ResponseT, ReturnT> extends ServiceMethodBase<ReturnT> {

    private final ClientConfig config;

    private final RequestFactory requestFactory;
    private final Call2.Factory callFactory;
    private final ResponseConverter<Response, ResponseT> responseConverter;

    private final CallAdapter<ResponseT, ReturnT> callAdapter;

    public MethodInvoker(RequestFactory requestFactory, CallAdapter<ResponseT, ReturnT> callAdapter,
                         Call2.Factory callFactory, ResponseConverter<Response, ResponseT> responseConverter, ClientConfig config) {
        this.requestFactory = requestFactory;
        this.callAdapter = callAdapter;
        this.callFactory = callFactory;
        this.responseConverter = responseConverter;
        this.config = config;
    }

    private static <ResponseT, ReturnT> CallAdapter<ResponseT, ReturnT> createCallAdapter(
            Retrofit client, Method method, Type returnType, Annotation[] annotations) {
        try {
            //noinspection unchecked
            return (CallAdapter<ResponseT, ReturnT>) client.callAdapter(returnType, annotations);
        } catch (RuntimeException e) {
            // The lookup failure is rethrown as a method error that keeps the cause and names the
            // return type, so the message points at the offending method.
            throw Preconditions2.methodErrorWithCause(method, e, "Unable to create call adapter for %s", returnType);
        }
    }

    private static <ResponseT> ResponseConverter<Response, ResponseT> createResponseConverter(
            Retrofit client, Method method, Type responseType) {
        // The converter lookup sees the method's own annotations, the same ones used for the call
        // adapter.
        Annotation[] annotations = method.getAnnotations();
        try {
            return client.responseConverter(responseType, annotations);
        } catch (RuntimeException e) {
            throw Preconditions2.methodErrorWithCause(method, e, "Unable to create converter for %s", responseType);
        }
    }

    static <ResponseT, ReturnT> MethodInvoker<ResponseT, ReturnT> parseMethod(Retrofit client, Method method) {
        Annotation[] annotations = method.getAnnotations();
        CallAdapter<ResponseT, ReturnT> callAdapter = createCallAdapter(client, method, method.getGenericReturnType(), annotations);

        Type responseType = callAdapter.responseType();
        RequestFactory requestFactory = RequestFactory.parseAnnotations(client, method, responseType);

        // A HEAD response carries no body to convert, so only Void is accepted; for example, a
        // HEAD method whose adapter reports String fails here, before any converter lookup.
        if (requestFactory.httpMethod.equals("HEAD") && !Void.class.equals(responseType)) {
            throw Preconditions2.methodError(method, "HEAD method must use Void as response type.");
        }

        ResponseConverter<Response, ResponseT> responseConverter = createResponseConverter(client, method, responseType);

        Call2.Factory callFactory = client.callFactory();
        ClientConfig config = client.clientConfig();
        return new CallAdapterInvoker<>(requestFactory, callAdapter, callFactory, responseConverter, config);
    }

    @Nullable
    protected abstract ReturnT adapt(Call2<ResponseT> call, Object[] args);

    @Nullable
    @Override
    final ReturnT invoke(Object[] args) {
        // Create a call instance for this method.
        if (args == null) {
            // Gives the request factory an array in every case; a call with no arguments becomes
            // an empty array instead of null.
            args = new Object[0];
        }
        Request request = requestFactory.create(args);
        // Attached to each request separately, so code handling a request can read this client's
        // settings from it.
        request.setInvokeContext(config);
        Call2<ResponseT> call2 = callFactory.newCall(request, responseConverter);

        return adapt(call2, args);
    }

    public static final class CallAdapterInvoker<ResponseT, ReturnT> extends MethodInvoker<ResponseT, ReturnT> {

        /**
         * Holds the same adapter that was passed to the superclass, because the superclass field
         * is private.
         */
        private final CallAdapter<ResponseT, ReturnT> callAdapter2;

        public CallAdapterInvoker(RequestFactory requestFactory, CallAdapter<ResponseT, ReturnT> callAdapter,
                                  Call2.Factory callFactory, ResponseConverter<Response, ResponseT> responseConverter, ClientConfig config) {
            super(requestFactory, callAdapter, callFactory, responseConverter, config);
            this.callAdapter2 = callAdapter;
        }

        @Nullable
        @Override
        protected ReturnT adapt(Call2<ResponseT> call, Object[] args) {
            // The arguments are not used here; only the call is adapted.
            return callAdapter2.adapt(call);
        }
    }
}
