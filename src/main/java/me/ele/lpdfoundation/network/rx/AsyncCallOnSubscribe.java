/*
 * Runs a network call in the background for each subscriber and feeds the result into an RxJava
 * stream as one CommonResponse or an error. Each subscription clones the stored call and ties the
 * clone to a CallArbiter. The subscriber holds that arbiter both as a subscription and as its
 * producer, and then the clone is enqueued. The callback hands the outcome to the arbiter and
 * records it with NetworkMetricsRecorder, tagged with the request ID taken from the request
 * headers.
 */
package me.ele.lpdfoundation.network.rx;

import net.eltaria.Call2;
import net.eltaria.Callback2;
import me.ele.android.network.exception.NetworkException;
import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.lpdfoundation.network.CommonResponse;
import app.metrics.NetworkMetricsRecorder;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

/**
 * 以异步方式执行请求的 OnSubscribe
 */
public final class AsyncCallOnSubscribe<T> implements Observable.OnSubscribe<CommonResponse<T>> {

    private final Call2<CommonResponse<T>> originalCall;

    AsyncCallOnSubscribe(Call2<CommonResponse<T>> originalCall) {
        this.originalCall = originalCall;
    }

    /**
     * Returns null when the call, its request or its headers are missing, so metrics logging still
     * goes ahead without an ID.
     */
    private String requestId(Call2 call2) {
        if (call2 != null && call2.request() != null && call2.request()
                .headers() != null) {
            return call2.request().headers().get("X-Eleme-RequestID");
        }
        return null;
    }

    @Override
    public void call(final Subscriber<? super CommonResponse<T>> subscriber) {
        // Cloning leaves the stored call untouched, so the same adapted call can be subscribed
        // several times, each time with its own request.
        final Call2<CommonResponse<T>> clone = originalCall.clone();

        // Wrap the call in a helper which handles both unsubscription and backpressure.
        final CallArbiter<CommonResponse<T>> arbiter = new CallArbiter<>(clone, subscriber);
        // Adding the arbiter lets unsubscription reach the in-flight call, and setting it as
        // producer ties delivery to downstream requests.
        subscriber.add(arbiter);
        subscriber.setProducer(arbiter);

        clone.enqueue(new Callback2<CommonResponse<T>>() {
            @Override
            public void onFailure(Call2 call, NetworkException exception) {
                // Fatal errors are rethrown here. Other errors go downstream first and are then
                // turned into an HBErrorResponse that is used only for metrics.
                Exceptions.throwIfFatal(exception);
                arbiter.emitError(exception);
                HBErrorResponse errorResponse = new HBErrorResponse(exception, exception.getCode());
                errorResponse.setRequestId(requestId(call));
                errorResponse.setErrorCode(exception.getCode());
                if (exception.getResponseBytes() != null) {
                    // The raw error body is kept as text, decoded with the platform default
                    // charset.
                    errorResponse.setData(new String(exception.getResponseBytes()));
                }
                NetworkMetricsRecorder.logResponse(call, errorResponse.getRequestId(), errorResponse, errorResponse.getCode());
            }

            @Override
            public void onResponse(Call2 call, int statusCode, CommonResponse<T> response) {
                // A null response skips ID tagging and logging but is still passed to the arbiter.
                if (response != null) {
                    response.setRequestId(call.request().header("x-eleme-requestid"));
                    NetworkMetricsRecorder.logResponse(call, response.getRequestId(), response, response.getCode());
                }
                arbiter.emitResponse(response);
            }

            @Override
            public void onFinish(Call2 call) {

            }
        });
    }

}
