/*
 * Runnable that passes two saved integers to the bridge's handleEvent when run, so the call can be
 * posted and executed later.
 */
package com.uc.media;

final class BridgeCallTask implements Runnable {
    final MediaControllerBridge bridge;
    final int arg1;
    final int arg2;

    BridgeCallTask(MediaControllerBridge mediaControllerBridge, int arg1, int arg2) {
        this.bridge = mediaControllerBridge;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        this.bridge.handleEvent(this.arg1, this.arg2);
    }
}
