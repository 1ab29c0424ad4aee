/*
 * Linear layout manager for a list that stays pinned to its last item until scrolling starts, and
 * that can instead restore a saved position once. Each layout pass jumps to the last item while
 * keepBottom is set; otherwise it jumps to the position and offset from setScrollPosition and then
 * clears them. Any scroll state change clears keepBottom, and so does setScrollPosition; only
 * setKeepBottom turns it back on. Smooth scrolls place the target item at the start of the list.
 */
package me.ele.im.uikit.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.uikit.EIMManager;

public class BottomLinearLayoutManager extends LinearLayoutManager {

    private boolean keepBottom = true;
    /**
     * -1 means no pending position; it is reset after one layout so it applies once.
     */
    private int needScrollPosition = -1;
    private int needSecollOffset = -1;

    public BottomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        EIMLogUtil.d(EIMManager.TAG, "onLayoutChildren keepBottom: " + keepBottom + " ,needScrollPosition: " + needScrollPosition + ",offset:" + needSecollOffset);
        if (keepBottom) {
            // This is called before super so that the pending scroll target is used by this same
            // layout pass.
            scrollToPosition(getItemCount() - 1);
        } else if (needScrollPosition >= 0) {
            scrollToPositionWithOffset(needScrollPosition, needSecollOffset);
            needScrollPosition = -1;
        }
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Every state change, including the first drag, ends bottom pinning until
        // setKeepBottom(true) is called.
        this.keepBottom = false;
        super.onScrollStateChanged(state);
    }

    public void setScrollPosition(int position, int offset) {
        this.needScrollPosition = position;
        this.needSecollOffset = offset;
        this.keepBottom = false;
    }

    public void setKeepBottom(boolean keepBottom) {
        this.keepBottom = keepBottom;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller topSnapSmoothScroller = new TopSnapSmoothScroller(recyclerView.getContext());
        topSnapSmoothScroller.setTargetPosition(position);
        startSmoothScroll(topSnapSmoothScroller);
    }

    /**
     * Snaps the target to the start edge, rather than to the nearest edge as LinearSmoothScroller
     * does by default.
     */
    public class TopSnapSmoothScroller extends LinearSmoothScroller {

        public TopSnapSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
