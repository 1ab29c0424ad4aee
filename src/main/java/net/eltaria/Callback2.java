package net.eltaria;

import me.ele.android.network.exception.NetworkException;

/**
 * The outcome of an enqueued call: the status code with the converted value, or the failure.
 */
public interface Callback2<T> {

    default void onStart(Call2 call) {
    }

    void onResponse(Call2 call, int statusCode, T entity);

    void onFailure(Call2 call, NetworkException e);

    default void onFinish(Call2 call) {
    }
}
