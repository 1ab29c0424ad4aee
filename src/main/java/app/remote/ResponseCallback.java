/*
 * Receives the Response of an asynchronous RemoteService request.
 */
package app.remote;

import me.ele.android.oblevel.model.Response;

public interface ResponseCallback {
    void onResponse(Response response);
}
