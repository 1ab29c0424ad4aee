package net.eltaria;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;

/**
 * A callback that takes the request and raw response along with the converted value.
 */
public interface ProgressCallback<T> extends Callback2<T> {

    void onRawResponse(Request request, Response rawResponse, T entity);
}
