/*
 * Chooses a requester by platform level: the fragment-based one on Android M and later, and below
 * M the legacy one that only calls back.
 */
package app.permission2;

import android.os.Build;

public class PermissionRequesterFactory {

    public static PermissionRequester create() {
        PermissionRequester permissionRequester;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionRequester = new FragmentPermissionRequester();
        } else {
            permissionRequester = new LegacyPermissionRequester();
        }

        return permissionRequester;
   }
}
