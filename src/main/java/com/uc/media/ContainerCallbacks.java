/*
 * Receives controller events for a MediaControllerBridge and turns them into changes to its touch,
 * progress, seek and orientation state, mostly ending in refreshLayout. A touch that starts inside
 * the container view's on-screen rectangle is copied, and each copy is either handed to
 * access$7400 or queued in pendingTouchEvents under touchLock until extendViewContainer exists.
 * Show and hide post refresh tasks on the owner's handler rather than refreshing inline.
 */
package com.uc.media;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.uc.media.util.Log2;

final class ContainerCallbacks implements MediaControllerListener {
    final MediaControllerBridge owner;

    ContainerCallbacks(MediaControllerBridge mediaControllerBridge) {
        this.owner = mediaControllerBridge;
    }

    @Override // com.uc.media.MediaControllerListener
    public final void onTouch(MotionEvent motionEvent) {
        // recordTouch sees every event, floating or not, before any filtering below.
        MediaControllerBridge.recordTouch(this.owner, motionEvent);
        if (this.owner.floating) {
            return;
        }
        synchronized (this.owner.touchLock) {
            // Action 0 is ACTION_DOWN: it starts a new gesture and drops copies queued from the
            // previous one, and a down outside the container returns before anything is copied.
            if (motionEvent.getAction() == 0) {
                this.owner.pendingTouchEvents.clear();
                if (isTouchInsideContainer(motionEvent)) {
                    this.owner.trackingTouch = true;
                    // Visible controls are hidden as soon as a tracked gesture begins.
                    if (this.owner.controlsVisible) {
                        this.owner.hideControls();
                    }
                } else {
                    return;
                }
            }
            if (this.owner.trackingTouch) {
                // A copy is needed because the framework may recycle the original after dispatch,
                // while the copy may sit in the queue for later.
                MotionEvent obtain = MotionEvent.obtain(motionEvent);
                if (this.owner.extendViewContainer != null) {
                    MediaControllerBridge.access$7400(this.owner, obtain);
                } else {
                    // Queue events until the extend view container exists
                    this.owner.pendingTouchEvents.add(obtain);
                }
                // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; the closing event is still
                // forwarded or queued before tracking stops.
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    this.owner.trackingTouch = false;
                }
            }
        }
    }

    @Override // com.uc.media.MediaControllerListener
    public final boolean onGesture(MotionEvent motionEvent) {
        // A floating or invisible controller claims no gestures.
        if (this.owner.floating || this.owner.getVisibility() == View.INVISIBLE) {
            return false;
        }
        return isTouchInsideContainer(motionEvent);
    }

    @Override // com.uc.media.MediaControllerListener
    public final void onProgress(int i) {
        // A repeated progress value returns early, so refreshLayout runs only when the value
        // changes.
        if (this.owner.lastProgress == i) {
            return;
        }
        this.owner.lastProgress = i;
        // While the owner is invisible, access$7300 gets the stored layout edges and size before
        // the refresh.
        if (this.owner.getVisibility() == View.INVISIBLE) {
            MediaControllerBridge mediaControllerBridge = this.owner;
            MediaControllerBridge.access$7300(mediaControllerBridge, mediaControllerBridge.layoutLeft, this.owner.layoutTop, this.owner.layoutRight, this.owner.layoutBottom, this.owner.layoutWidth, this.owner.layoutHeight);
        }
        this.owner.refreshLayout();
    }

    @Override // com.uc.media.MediaControllerListener
    public final void onSeek(int i) {
        // A seek position is recorded only in inline mode, when the user isn't seeking, and while
        // the container view is a direct child of hostView.
        if (!this.owner.inlineMode || this.owner.userSeeking || this.owner.containerView == null || this.owner.containerView.getParent() != this.owner.hostView) {
            return;
        }
        this.owner.seekPosition = i;
        this.owner.refreshLayout();
    }

    @Override // com.uc.media.MediaControllerListener
    public final void onShow() {
        // The old orientation is kept so that a refresh is posted only when landscape changes to
        // portrait or back; moving between two landscape values posts nothing.
        int i = this.owner.orientation;
        this.owner.orientation = this.owner.orientationTracker.currentOrientation();
        if (MediaControllerBridge.isLandscape(i) == MediaControllerBridge.isLandscape(this.owner.orientation)) {
            return;
        }
        this.owner.handler.post(new ControllerRefreshRetryTask(this));
    }

    @Override // com.uc.media.MediaControllerListener
    public final void onHide() {
        this.owner.handler.post(new ControllerRefreshTask(this));
    }

    private boolean isTouchInsideContainer(MotionEvent motionEvent) {
        if (this.owner.containerView == null) {
            return false;
        }
        // The container's bounds are taken in screen coordinates to match getRawX and getRawY; the
        // raw floats are truncated to int before the test.
        int[] iArr = new int[2];
        this.owner.containerView.getLocationOnScreen(iArr);
        return new Rect(iArr[0], iArr[1], iArr[0] + this.owner.containerView.getWidth(), iArr[1] + this.owner.containerView.getHeight()).contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }

    @Override // com.uc.media.MediaControllerListener
    public final void onThumbnail(Bitmap bitmap) {
        MediaControllerBridge.access$8000(this.owner, bitmap);
    }

    @Override // com.uc.media.MediaControllerListener
    public final void onReset() {
        // containerView must be non-null here; the relayout runs only when it has a parent and
        // containerAttached is set.
        if (this.owner.containerView.getParent() == null || !this.owner.containerAttached) {
            return;
        }
        Log2.trace(this.owner.tag, "onContainerViewChanged");
        // The container is laid out again first, then the owner refreshes, then a new layout pass
        // is requested on the view.
        this.owner.relayoutContainer();
        this.owner.refreshLayout();
        this.owner.containerView.requestLayout();
    }
}
