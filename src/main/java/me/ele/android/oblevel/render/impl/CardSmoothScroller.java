/*
 * Smooth-scrolls a RecyclerView so that a target item lines up with the start edge, optionally
 * over a fixed duration and shifted by an extra vertical offset, and tells a listener when the
 * scroll starts and stops.
 */
package me.ele.android.oblevel.render.impl;

import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CardSmoothScroller extends LinearSmoothScroller {

    public interface StateListener {

        void onStart();

        void onStop();
    }

    private StateListener stateListener;

    private int duration = -1;       //设置固定时间

    private final RecyclerView recyclerView;

    private int extraOffset = 0;

    public CardSmoothScroller(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    /**
     * A positive duration replaces the computed time for any distance; the default -1, or 0, keeps
     * the distance-based time from the superclass.
     */
    @Override
    protected int calculateTimeForDeceleration(int dx) {
        if (duration > 0) {
            return duration;
        } else {
            return super.calculateTimeForDeceleration(dx);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The listener is called after the superclass has handled the event, and it is optional.
        if (stateListener != null) {
            stateListener.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (stateListener != null) {
            stateListener.onStop();
        }
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        // The straight-line distance sets the time, for example 50 px when dx is 30 and dy is 40;
        // extraOffset plays no part in that distance.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForDeceleration(distance);
        if (time > 0) {
            // Subtracting extraOffset stops the vertical scroll early: with a target 500 px down
            // and extraOffset 100, it scrolls 400 px, leaving the target 100 px below the start
            // edge. When the time is not positive, no action is set.
            action.update(-dx, -dy - extraOffset, time, mDecelerateInterpolator);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public CardSmoothScroller setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
        return this;
    }

    public CardSmoothScroller setExtraOffset(int extraOffset) {
        this.extraOffset = extraOffset;
        return this;
    }
}
