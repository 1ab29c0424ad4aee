/*
 * Click handler that leaves the float window, sends "onExitExtendViewFloatWindow" to the
 * controller view with first argument 1, and then, only when mNativeExtendView is non-zero, passes
 * that handle to access$7700 with -84 and 0.
 */
package com.uc.media;

import android.view.View;

final class ExitFloatWindowClickListener implements View.OnClickListener {
    final MediaControllerBridge owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.exitFloatWindow();
        this.owner.controllerView.onMessage("onExitExtendViewFloatWindow", 1L, 0L, null);
        if (this.owner.mNativeExtendView != 0) {
            MediaControllerBridge mediaControllerBridge = this.owner;
            MediaControllerBridge.access$7700(mediaControllerBridge, mediaControllerBridge.mNativeExtendView, -84, 0);
        }
    }

    ExitFloatWindowClickListener(MediaControllerBridge mediaControllerBridge) {
        this.owner = mediaControllerBridge;
    }
}
