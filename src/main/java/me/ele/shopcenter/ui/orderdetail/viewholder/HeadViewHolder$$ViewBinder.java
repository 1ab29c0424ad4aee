/*
 * Attaches HeadViewHolder's five text fields to their views by id and clears them again;
 * ButterKnife.bind on a HeadViewHolder runs bind, and unbind drops the view references.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class HeadViewHolder$$ViewBinder<T extends HeadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout without one of these ids fails here with a message
        // naming the field; castView then converts the found view to the field's TextView type.
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_cancel_reason, "field 'tvCancelReason'");
        target.tvCancelReason = finder.castView(view, R.id.tv_cancel_reason, "field 'tvCancelReason'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_predict_time, "field 'tvPredictTime'");
        target.tvPredictTime = finder.castView(view, R.id.tv_predict_time, "field 'tvPredictTime'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override public void unbind(T target) {
        // Nulls every field so the holder stops referencing the layout's views; it has to be bound
        // again before bindOrder or setTitleAlpha can use them.
        target.tvStatus = null;
        target.tvCancelReason = null;
        target.tvTime = null;
        target.tvPredictTime = null;
        target.tvTitle = null;
    }
}
