package net.eltaria;

import android.util.Pair;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;

/**
 * One request of a service method, sent once: synchronously by execute or on the dispatcher by
 * enqueue. clone gives a fresh call for the same request.
 */
public interface Call2<T> extends Cloneable {

    Request request();

    /** The raw response with the converted value. */
    Pair<Response, T> execute() throws NetworkException;

    void enqueue(Callback2<T> callback);

    void cancel();

    boolean isCanceled();

    Call2<T> clone();

    /** Makes the calls of one client; init runs once with the client's settings. */
    interface Factory {

        void init(ClientConfig config);

        Call2 newCall(Request request, ResponseConverter<Response, ?> converter);
    }
}
