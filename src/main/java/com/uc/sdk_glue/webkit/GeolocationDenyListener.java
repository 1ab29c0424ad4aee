/*
 * Handles a click on the geolocation prompt's deny button by calling
 * GeolocationPermissionHandler.denyGeolocation. That call remembers the origin's host as denied
 * and refuses the core callback without retain.
 */
package com.uc.sdk_glue.webkit;

import android.content.DialogInterface;

import com.uc.aosp.android.webkit.CoreGeolocationCallback;

final class GeolocationDenyListener implements android.content.DialogInterface.OnClickListener {
    private final String origin;
    private final CoreGeolocationCallback callback;
    private final GeolocationPermissionHandler owner;

    GeolocationDenyListener(GeolocationPermissionHandler geolocationPermissionHandler, CoreGeolocationCallback callback, String origin) {
        this.owner = geolocationPermissionHandler;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GeolocationPermissionHandler.denyGeolocation(this.callback, this.origin);
    }
}
