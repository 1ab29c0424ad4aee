/*
 * Lets subclasses implement only handleResponse. finish catches any Throwable it raises, Errors
 * included, and passes it to handleError, which logs it by default.
 */
package app.resource;

import androidx.annotation.RestrictTo;

import com.taobao.zcache.ResourceResponse;
import com.taobao.zcache.ResourceResponseCallback;

import common.Logger2;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ResourceCallback implements ResourceResponseCallback {
    @Override
    public void finish(ResourceResponse response) {
        try {
            handleResponse(response);
        } catch (Throwable throwable) {
            handleError(throwable);
        }
    }

    public abstract void handleResponse(ResourceResponse response);

    /**
     * Override to react to failures; the default only logs.
     */
    public void handleError(Throwable throwable) {
        Logger2.logThrowable(throwable);
    }
}
