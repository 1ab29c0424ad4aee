/*
 * Handles a click on the media permission dialog's allow button by calling
 * MediaPermissionHandler.grantRequest. That call records an approval for each requested resource
 * and then grants them all.
 */
package com.uc.sdk_glue.webkit;

import android.content.DialogInterface;

import com.uc.webview.export.PermissionRequest;

final class PermissionGrantListener implements android.content.DialogInterface.OnClickListener {
    private final PermissionRequest request;
    private final MediaPermissionHandler owner;

    PermissionGrantListener(MediaPermissionHandler mediaPermissionHandler, PermissionRequest permissionRequest) {
        this.owner = mediaPermissionHandler;
        this.request = permissionRequest;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MediaPermissionHandler.grantRequest(this.request);
    }
}
