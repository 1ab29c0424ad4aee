/*
 * A step around request execution: intercept reads chain.request(), can pass that request or
 * another to proceed, and returns a response.
 */
package net.eltaria;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;

public interface Interceptor2 {

    Response intercept(Chain chain) throws NetworkException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws NetworkException;
    }
}
