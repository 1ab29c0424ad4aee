package app.network;

import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.hb.framework.network.xtop.XTopBaseResponse;
import me.ele.lpdfoundation.network.ErrorResponse;
import me.ele.shopcenter.account.activity.api.base.SimpleXTopCallback;

import net.eltaria.Call2;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * Turns xtop calls into Observables of their data, and transport errors into ErrorResponse.
 */
public final class ResponseHelper {

    private ResponseHelper() {
    }

    /**
     * Sends the call when subscribed; emits result.data on code 200 with data, otherwise errors
     * (SimpleXTopCallback.NetworkBizException for server answers, ErrorResponse for transport).
     */
    public static <T> Observable<T> unwrap(final Call2<XTopBaseResponse<T>> call) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                call.enqueue(new SimpleXTopCallback<T>(subscriber));
            }
        });
    }

    /** A transport failure reaches the subscriber as an ErrorResponse with its code and message. */
    public static void dispatchError(HBErrorResponse error, Observer<?> subscriber) {
        String message = error != null ? error.getMessage() : null;
        if (message == null || message.isEmpty()) {
            message = ErrorMessages.getNetErrorText();
        }
        subscriber.onError(new ErrorResponse(error != null ? error.getCode() : 7000, message));
    }
}
