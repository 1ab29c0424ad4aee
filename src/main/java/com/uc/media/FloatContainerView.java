/*
 * FrameLayout owned by a MediaControllerBridge that, while the owner is floating, raises itself
 * above its siblings each time it becomes visible. It does this by posting a BringToFrontTask on
 * the owner's handler and keeping it in pendingRunnable, which the task clears when it runs.
 */
package com.uc.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

final class FloatContainerView extends FrameLayout {
    /**
     * The posted BringToFrontTask, kept until it runs or is cancelled; null means none is pending.
     */
    Runnable pendingRunnable;
    final MediaControllerBridge owner;

    public FloatContainerView(MediaControllerBridge mediaControllerBridge, Context context) {
        super(context);
        this.owner = mediaControllerBridge;
    }

    @Override // android.view.ViewGroup, android.view.View
    protected final void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        // At most one bring-to-front task is pending at a time.
        if (i == View.VISIBLE) {
            if (this.owner.floating && this.pendingRunnable == null) {
                this.pendingRunnable = new BringToFrontTask(this, 0);
                this.owner.handler.post(this.pendingRunnable);
                return;
            }
            return;
        }
        // Any other visibility, INVISIBLE or GONE, cancels the pending task so it can't raise a
        // hidden view.
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            this.owner.handler.removeCallbacks(runnable);
            this.pendingRunnable = null;
        }
    }
}
