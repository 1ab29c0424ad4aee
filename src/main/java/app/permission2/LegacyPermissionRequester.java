/*
 * Chosen by the factory below Android M; it requests nothing and, when a callback is given, calls
 * back at once with 0 and a null map.
 */
package app.permission2;

import android.content.Context;

import permission.auth.MultiAuthCallback;

public class LegacyPermissionRequester extends PermissionRequester {

    @Override
    public void requestPermissions(Context context, String[] permissions, MultiAuthCallback callback) {
        if (callback != null) {
            callback.onMultiAuthResult(0, null);
        }
    }

}
