/*
 * Pause button handler: runs access$8600, sends "pause" through the bridge's execute with zero
 * arguments and no payload, then calls afterPause, always in that order.
 */
package com.uc.media;

import android.view.View;

final class PauseClickListener implements View.OnClickListener {
    final MediaControllerBridge bridge;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaControllerBridge.access$8600(this.bridge);
        this.bridge.execute("pause", 0, 0, null);
        MediaControllerBridge.afterPause(this.bridge);
    }

    PauseClickListener(MediaControllerBridge mediaControllerBridge) {
        this.bridge = mediaControllerBridge;
    }
}
