/*
 * Static hooks for activity results and permission results. On API 23 and higher,
 * handleActivityResult runs throw null, which raises NullPointerException.
 */
package me.ele.im.location.widget.permission;

import android.content.Intent;
import android.os.Build;

public final class PermissionResultDispatcher {

    static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            throw null;
        }
    }

    static void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
