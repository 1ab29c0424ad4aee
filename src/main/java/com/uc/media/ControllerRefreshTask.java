/*
 * Posted by ContainerCallbacks.onHide so the owner's refreshLayout runs later on its handler, not
 * inside the hide callback.
 */
package com.uc.media;

final class ControllerRefreshTask implements Runnable {
    final ContainerCallbacks callbacks;

    @Override // java.lang.Runnable
    public final void run() {
        this.callbacks.owner.refreshLayout();
    }

    ControllerRefreshTask(ContainerCallbacks containerCallbacks) {
        this.callbacks = containerCallbacks;
    }
}
