package app.permission2;

import android.content.Context;

import permission.auth.MultiAuthCallback;

/**
 * Requests permissions for a context; every subclass reports back through MultiAuthCallback.
 */
public abstract class PermissionRequester {

    /**
     * Requests the given permissions and reports the result to the callback.
     *
     * @param context - the caller's context
     * @param permissions - the permissions to request
     * @param callback - receives the result
     */
    public abstract void requestPermissions(Context context, String[] permissions, MultiAuthCallback callback);

}
