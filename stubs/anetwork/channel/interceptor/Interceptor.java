// Stand-in for the ANet network SDK: an interceptor of its requests.
package anetwork.channel.interceptor;

import java.util.concurrent.Future;

import anet.channel.request.Request;
import app.net.NetworkCallback;

public interface Interceptor {

    Future intercept(a_2 chain);

    /** The chain: the request, its callback, and a to proceed with them. */
    interface a_2 {
        Request request();

        NetworkCallback callback();

        Future a(Request request, NetworkCallback callback);
    }
}
