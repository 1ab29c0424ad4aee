/*
 * Handle to a running event stream: its request, response and cancellation.
 */
package eventsource;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;

public interface EventSource {
    Response response();

    void cancel();

    Request request();
}
