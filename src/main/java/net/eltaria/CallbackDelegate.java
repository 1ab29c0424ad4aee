/*
 * Wraps a caller's callback so that failure and response delivery are bracketed by debug log lines
 * carrying the request number and URL. onFailure and onStart forward to the wrapped callback when
 * one is present. Responses are meant to enter through dispatchResponse, because this class's own
 * onResponse has an empty body and reaches no callback.
 */
package net.eltaria;

import app.log8.Logger2;
import app.util4.IdGenerator;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;

public class CallbackDelegate<T> implements Callback2<T> {

    private Request request;

    public CallbackDelegate(Request request, Callback2<T> delegate) {
        this.request = request;
        this.delegate = delegate;
    }

    /**
     * May be null; every forwarding method checks it, and with null only the log lines run.
     */
    private Callback2<T> delegate;

    @Override
    public void onFailure(Call2 call, NetworkException failure) {
        Logger2.debug("AbstractCall", IdGenerator.join(request.getReqNo(), request.url().toString() + " failure start callback code:" + failure.getCode()));
        if (delegate != null) {
            delegate.onFailure(call, failure);
        }
        Logger2.debug("AbstractCall", IdGenerator.join(request.getReqNo(), request.url().toString() + " failure end callback"));
    }

    @Override
    public void onStart(Call2 call) {
        if (delegate != null) {
            delegate.onStart(call);
        }
    }

    public void dispatchResponse(Call2 call, int statusCode, T entity, Response rawResponse) {
        Logger2.debug("AbstractCall", IdGenerator.join(request.getReqNo(), request.url().toString() + " response start callback"));
        if (delegate != null) {
            // A ProgressCallback gets the request and raw response along with the entity, and its
            // onResponse is not called here; other callbacks get only the status code and entity.
            if (delegate instanceof ProgressCallback) {
                ((ProgressCallback) delegate).onRawResponse(request, rawResponse, entity);
            } else {
                delegate.onResponse(call, statusCode, entity);
            }
        }
        Logger2.debug("AbstractCall", IdGenerator.join(request.getReqNo(), request.url().toString() + " response end callback"));
    }

    @Override
    public void onResponse(Call2 call, int statusCode, T entity) {
    }
}
