/*
 * Toggles the side view. When extendViewContainer exists, it marks sideViewClosed and calls
 * access$8800; otherwise it runs access$8900, access$9000 and then showSideView. In both cases a
 * non-zero mNativeExtendView gets code -86 with 1 for opened or 0 for closed, and the controller
 * view gets "onClickSideView" with the same flag.
 */
package com.uc.media;

import android.view.View;

final class SideViewClickListener implements View.OnClickListener {
    final MediaControllerBridge bridge;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Starts as opened; only the close branch clears it.
        boolean sideViewOpened = true;
        if (this.bridge.extendViewContainer != null) {
            this.bridge.sideViewClosed = true;
            MediaControllerBridge.access$8800(this.bridge);
            if (this.bridge.mNativeExtendView != 0) {
                MediaControllerBridge mediaControllerBridge = this.bridge;
                MediaControllerBridge.access$7700(mediaControllerBridge, mediaControllerBridge.mNativeExtendView, -86, 0);
            }
            sideViewOpened = false;
        } else {
            MediaControllerBridge.access$8900(this.bridge);
            MediaControllerBridge.access$9000(this.bridge);
            this.bridge.showSideView();
            if (this.bridge.mNativeExtendView != 0) {
                MediaControllerBridge mediaControllerBridge2 = this.bridge;
                MediaControllerBridge.access$7700(mediaControllerBridge2, mediaControllerBridge2.mNativeExtendView, -86, 1);
            }
        }
        this.bridge.controllerView.onMessage("onClickSideView", sideViewOpened ? 1L : 0L, 0L, null);
    }

    SideViewClickListener(MediaControllerBridge mediaControllerBridge) {
        this.bridge = mediaControllerBridge;
    }
}
