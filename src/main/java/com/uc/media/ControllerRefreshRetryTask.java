/*
 * Posted by ContainerCallbacks.onShow after a landscape/portrait change; when run, it calls the
 * owner's refreshLayout.
 */
package com.uc.media;

final class ControllerRefreshRetryTask implements Runnable {
    final ContainerCallbacks callbacks;

    @Override // java.lang.Runnable
    public final void run() {
        this.callbacks.owner.refreshLayout();
    }

    ControllerRefreshRetryTask(ContainerCallbacks containerCallbacks) {
        this.callbacks = containerCallbacks;
    }
}
