/*
 * Runs remote requests described by MtopParams, either asynchronously through a ResponseCallback
 * or synchronously by returning the Response. The host may be null.
 */
package app.remote;

import androidx.annotation.Nullable;

import app.callback2.BaseCallback;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.adapter.mtop.MtopParams;
import me.ele.android.oblevel.model.Response;

public interface RemoteService extends BaseCallback {
    void requestAsync(@Nullable PageHost host, MtopParams params, ResponseCallback callback);

    Response requestSync(@Nullable PageHost host, MtopParams params);
}
