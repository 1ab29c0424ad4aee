/*
 * Handles a click on the media permission dialog's deny button by calling
 * MediaPermissionHandler.denyRequest. That call records a denial for each requested resource and
 * then denies the request.
 */
package com.uc.sdk_glue.webkit;

import android.content.DialogInterface;

import com.uc.webview.export.PermissionRequest;

final class PermissionDenyListener implements android.content.DialogInterface.OnClickListener {
    private final PermissionRequest request;
    private final MediaPermissionHandler owner;

    PermissionDenyListener(MediaPermissionHandler mediaPermissionHandler, PermissionRequest permissionRequest) {
        this.owner = mediaPermissionHandler;
        this.request = permissionRequest;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MediaPermissionHandler.denyRequest(this.request);
    }
}
