/*
 * Configures RecyclerView item animations for card views: default animator behaviour, except that
 * an added item refreshes its visibility once its add animation ends, and two methods switch all
 * four durations between zero and fixed values.
 */
package me.ele.android.oblevel.render.impl;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.ObleVelCardView;

public class CardItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {

    public CardItemAnimator() {
        super();
    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder viewHolder) {
        super.onRemoveFinished(viewHolder);
    }

    @Override
    public void onMoveFinished(RecyclerView.ViewHolder viewHolder) {
        super.onMoveFinished(viewHolder);
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder viewHolder) {
        super.onAddStarting(viewHolder);
    }

    @Override
    public void onChangeFinished(RecyclerView.ViewHolder viewHolder, boolean moving) {
        super.onChangeFinished(viewHolder, moving);
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder viewHolder) {
        super.onAddFinished(viewHolder);
        // Every item view must be an ObleVelCardView; any other view type fails the cast before the
        // null check is reached.
        ObleVelCardView cardView = (ObleVelCardView)viewHolder.itemView;
        if (cardView != null) {
            cardView.refreshVisibility();
        }
    }

    /**
     * With every duration at zero, add, change, move and remove updates apply without visible
     * animation; applyAnimDurations restores 120 ms for add and remove and 250 ms for move and
     * change.
     */
    public void resetAnimDurations() {
        setAddDuration(0);
        setChangeDuration(0);
        setMoveDuration(0);
        setRemoveDuration(0);
    }

    public void applyAnimDurations() {
        setAddDuration(120);
        setRemoveDuration(120);
        setMoveDuration(250);
        setChangeDuration(250);
    }

}
