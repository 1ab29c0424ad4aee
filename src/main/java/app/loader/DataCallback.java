/*
 * Callback contract that receives a PageHost on start, stop, request results and failures, and
 * resolves an Object for that host. Extra is an empty nested interface.
 */
package app.loader;

import app.callback2.BaseCallback;
import me.ele.android.oblevel.PageHost;

public interface DataCallback extends BaseCallback {
    void onStart(PageHost host);

    void onStop(PageHost host);

    void onRequest(PageHost host, String horizontalResourceId, String apiName, String dataName, Extra extra, Object result);

    void onFailed(PageHost host, String horizontalResourceId, Extra extra, Object result);

    Object resolve(PageHost host);


    interface Extra {

    }
}
