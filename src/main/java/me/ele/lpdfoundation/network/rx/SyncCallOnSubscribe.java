/*
 * Runs a network call synchronously on the subscribing thread and emits its CommonResponse or
 * error through a CallArbiter. Each subscription clones the stored call, registers the arbiter as
 * subscription and producer, and then executes the clone. execute returns the raw Response paired
 * with the parsed body, and a Throwable in the parsed slot marks a body that could not be
 * converted. Both outcomes are recorded with NetworkMetricsRecorder under the request ID header
 * before they are emitted.
 */
package me.ele.lpdfoundation.network.rx;

import android.util.Pair;

import net.eltaria.Call2;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;
import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.lpdfoundation.network.CommonResponse;
import app.metrics.NetworkMetricsRecorder;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

public final class SyncCallOnSubscribe<T> implements Observable.OnSubscribe<CommonResponse<T>> {

    private final Call2<CommonResponse<T>> originalCall;

    SyncCallOnSubscribe(Call2<CommonResponse<T>> originalCall) {
        this.originalCall = originalCall;
    }

    private String requestId(Call2 call2) {
        if (call2 != null && call2.request() != null && call2.request()
                .headers() != null) {
            return call2.request().headers().get("X-Eleme-RequestID");
        }
        return null;
    }

    @Override
    public void call(final Subscriber<? super CommonResponse<T>> subscriber) {

        // Clone the call for each new subscriber.
        final Call2<CommonResponse<T>> clone = originalCall.clone();

        // Wrap the call in a helper which handles both unsubscription and backpressure.
        final CallArbiter<CommonResponse<T>> arbiter = new CallArbiter<>(clone, subscriber);
        subscriber.add(arbiter);
        subscriber.setProducer(arbiter);

        CommonResponse<T> response;
        try {
            // Blocks until the response arrives. Anything thrown here, including transport
            // failures, reaches the catch below.
            Pair<Response, CommonResponse<T>> execute = clone.execute();
            Response rawResponse = execute.first;
            Object t = execute.second;
            // A Throwable in the parsed slot is wrapped as a business NetworkException that
            // carries the raw body bytes, so downstream can see what the server sent.
            if (t instanceof Throwable) {
                Throwable throwable111 = (Throwable) t;
                NetworkException exception = NetworkException.bizError(throwable111).responseBytes(rawResponse.getBytes());
                HBErrorResponse errorResponse = new HBErrorResponse(exception, exception.getCode());
                errorResponse.setRequestId(requestId(clone));
                errorResponse.setErrorCode(exception.getCode());
                if (exception.getResponseBytes() != null) {
                    errorResponse.setData(new String(exception.getResponseBytes()));
                }
                NetworkMetricsRecorder.logResponse(clone, errorResponse.getRequestId(), errorResponse, errorResponse.getCode());
                // Metrics are recorded before the fatal check, so even a fatal error is logged
                // first.
                Exceptions.throwIfFatal(exception);
                arbiter.emitError(exception);
                return;
            } else {
                response = (CommonResponse<T>) t;
                if (response != null) {
                    response.setRequestId(requestId(clone));
                    NetworkMetricsRecorder.logResponse(clone, response.getRequestId(), response, response.getCode());
                }
            }

        } catch (Throwable t) {
            // Fatal throwables are rethrown rather than emitted.
            Exceptions.throwIfFatal(t);
            arbiter.emitError(t);
            return;
        }
        // Emitting outside the try means an exception thrown while delivering the response is not
        // turned into a second emitError. A null response is passed on unchanged.
        arbiter.emitResponse(response);
    }
}
