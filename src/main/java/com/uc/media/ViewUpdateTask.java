/*
 * Defers one call to the bridge's updateViews until this Runnable is run.
 */
package com.uc.media;

final class ViewUpdateTask implements Runnable {
    final MediaControllerBridge bridge;

    @Override // java.lang.Runnable
    public final void run() {
        this.bridge.updateViews();
    }

    ViewUpdateTask(MediaControllerBridge mediaControllerBridge) {
        this.bridge = mediaControllerBridge;
    }
}
