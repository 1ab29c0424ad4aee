/*
 * Holds a notify message's name, its two long arguments and its payload so that
 * MediaControllerBridge.handleNotify can run later, on whichever thread runs this Runnable. Every
 * field is final, so the values are fixed when the task is built.
 */
package com.uc.media;

final class DeferredMessageTask implements Runnable {
    final MediaControllerBridge bridge;
    final String name;
    final long firstValue;
    final long secondValue;
    final Object payload;

    @Override // java.lang.Runnable
    public final void run() {
        this.bridge.handleNotify(this.name, this.firstValue, this.secondValue, this.payload);
    }

    DeferredMessageTask(MediaControllerBridge mediaControllerBridge, String name, long firstValue, long secondValue, Object payload) {
        this.bridge = mediaControllerBridge;
        this.name = name;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.payload = payload;
    }
}
