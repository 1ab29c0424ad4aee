/*
 * PlatformCallback variant whose subclasses must also accept the call, the raw Response and the
 * decoded data together.
 */
package api.request;

import me.ele.android.network.entity.Response;
import net.eltaria.Call2;

/**
 * HBPlatform Response Callback
 */

public abstract class PlatformResponseCallback<T> extends PlatformCallback<T> {

    public abstract void handleResponse(Call2 call, Response response, T data);
}
