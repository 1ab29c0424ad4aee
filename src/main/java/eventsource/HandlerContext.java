package eventsource;

import androidx.annotation.Nullable;

import app.util4.MainThread;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;
import net.eltaria.Call2;
import net.eltaria.CallbackDelegate;
import net.eltaria.ResponseConverter;

/**
 * Hands the events of a streamed response to the call's callback: each event's data is converted
 * like a whole response body and delivered with the response code; the end of the stream is the
 * call's finish. Delivery is on the main thread when the request asks for it.
 */
public class HandlerContext<T> extends EventSourceListener {
    private final Call2<T> call;
    private final CallbackDelegate<T> callback;
    private final ResponseConverter<Response, T> converter;
    private final boolean callbackOnUi;
    private final long startTime;
    private final int code;

    public HandlerContext(Call2<T> call, CallbackDelegate<T> callback, ResponseConverter<Response, T> converter,
                          boolean callbackOnUi, long startTime, int code) {
        this.call = call;
        this.callback = callback;
        this.converter = converter;
        this.callbackOnUi = callbackOnUi;
        this.startTime = startTime;
        this.code = code;
    }

    @Override
    public void onEvent(EventSource eventSource, @Nullable String id, @Nullable String type, String data) {
        Response response = Response.create(data, code);
        response.setHeaders(eventSource.response().getHeaders());
        T entity;
        try {
            entity = converter.convert(response);
        } catch (Throwable t) {
            deliver(() -> callback.onFailure(call, NetworkException.bizError(t).responseBytes(response.getBytes())));
            return;
        }
        deliver(() -> callback.dispatchResponse(call, code, entity, response));
    }

    @Override
    public void onClosed(EventSource eventSource) {
        deliver(() -> callback.onFinish(call));
    }

    @Override
    public void onFailure(EventSource eventSource, NetworkException t) {
        deliver(() -> {
            callback.onFailure(call, t);
            callback.onFinish(call);
        });
    }

    private void deliver(Runnable runnable) {
        if (callbackOnUi) {
            MainThread.post(runnable);
        } else {
            runnable.run();
        }
    }
}
