/*
 * Handles a click on the geolocation prompt's allow button by calling
 * GeolocationPermissionHandler.allowGeolocation. That call remembers the origin's host as allowed
 * and grants the core callback with retain set.
 */
package com.uc.sdk_glue.webkit;

import android.content.DialogInterface;

import com.uc.aosp.android.webkit.CoreGeolocationCallback;

final class GeolocationAllowListener implements android.content.DialogInterface.OnClickListener {
    private final String origin;
    private final CoreGeolocationCallback callback;
    private final GeolocationPermissionHandler owner;

    GeolocationAllowListener(GeolocationPermissionHandler geolocationPermissionHandler, CoreGeolocationCallback callback, String origin) {
        this.owner = geolocationPermissionHandler;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GeolocationPermissionHandler.allowGeolocation(this.callback, this.origin);
    }
}
