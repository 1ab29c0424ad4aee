package me.ele.android.oblevel.render.impl;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.ObleVelCardView;

public class CardItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {

    public CardItemAnimator() {
        super();
    }

    @Override
    public void S(RecyclerView.ViewHolder viewHolder) {
        super.S(viewHolder);
    }

    @Override
    public void M(RecyclerView.ViewHolder viewHolder) {
        super.M(viewHolder);
    }

    @Override
    public void r(RecyclerView.ViewHolder viewHolder) {
        super.r(viewHolder);
    }

    @Override
    public void O(RecyclerView.ViewHolder viewHolder, boolean moving) {
        super.O(viewHolder, moving);
    }

    @Override
    public void Q(RecyclerView.ViewHolder viewHolder) {
        super.Q(viewHolder);
        // Every item view must be an ObleVelCardView; any other view type fails the cast before the
        // null check is reached.
        ObleVelCardView cardView = (ObleVelCardView)viewHolder.itemView;
        if (cardView != null) {
            cardView.refreshVisibility();
        }
    }

    public void resetAnimDurations() {
        v(0);
        w(0);
        y(0);
        z(0);
    }

    /**
     * Restores the four values that resetAnimDurations zeroes: two are set to 120 and two to 250.
     */
    public void applyAnimDurations() {
        v(120);
        z(120);
        y(250);
        w(250);
    }

}
