/*
 * Runnable posted by FloatContainerView to raise it above its siblings, doing so only while the
 * owner is floating and the view still has a parent and a window token.
 */
package com.uc.media;

import com.uc.media.util.Log2;

final class BringToFrontTask implements Runnable {
    final FloatContainerView container;

    @Override // java.lang.Runnable
    public final void run() {
        // The slot is cleared before the checks, so a later VISIBLE change can post a fresh task
        // even when this run returns early.
        this.container.pendingRunnable = null;
        if (!this.container.owner.floating || this.container.getParent() == null || this.container.getWindowToken() == null) {
            return;
        }
        Log2.trace(this.container.owner.tag, "bringToFront");
        this.container.bringToFront();
    }

    private BringToFrontTask(FloatContainerView floatContainerView) {
        this.container = floatContainerView;
    }

    BringToFrontTask(FloatContainerView floatContainerView, int i) {
        this(floatContainerView);
    }
}
