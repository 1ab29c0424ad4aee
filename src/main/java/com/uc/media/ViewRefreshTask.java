/*
 * Runnable that calls the bridge's updateViews whenever a handler or thread runs it.
 */
package com.uc.media;

final class ViewRefreshTask implements Runnable {
    final MediaControllerBridge bridge;

    @Override // java.lang.Runnable
    public final void run() {
        this.bridge.updateViews();
    }

    ViewRefreshTask(MediaControllerBridge mediaControllerBridge) {
        this.bridge = mediaControllerBridge;
    }
}
