/*
 * When run, calls access$8500 on the bridge and then refreshLayout, in that order, so the refresh
 * sees whatever that call changed.
 */
package com.uc.media;

final class DelayedUpdateTask implements Runnable {
    final MediaControllerBridge bridge;

    @Override // java.lang.Runnable
    public final void run() {
        MediaControllerBridge.access$8500(this.bridge);
        this.bridge.refreshLayout();
    }

    DelayedUpdateTask(MediaControllerBridge mediaControllerBridge) {
        this.bridge = mediaControllerBridge;
    }
}
