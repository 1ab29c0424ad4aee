/*
 * Binds the month label, the two count labels and the horizontal date list of the call history
 * screen to the activity's fields. bind finds each required view by id and casts it into place,
 * and unbind nulls all four.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class CallHistoryActivity$$ViewBinder<T extends CallHistoryActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
            Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
        target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");

        view = finder.findRequiredView(source, R.id.tv_finished_count, "field 'tvFinishedCount'");
        target.tvFinishedCount = finder.castView(view, R.id.tv_finished_count, "field 'tvFinishedCount'");

        // The view tv_called_count fills the field rvCalledCount. The quoted label has to use the
        // field name as the activity declares it.
        view = finder.findRequiredView(source, R.id.tv_called_count, "field 'rvCalledCount'");
        target.rvCalledCount = finder.castView(view, R.id.tv_called_count, "field 'rvCalledCount'");

        view = finder.findRequiredView(source, R.id.rv_date, "field 'rvDate'");
        target.rvDate = finder.castView(view, R.id.rv_date, "field 'rvDate'");
    }

    @Override public void unbind(T target) {
        target.tvMonth = null;
        target.tvFinishedCount = null;
        target.rvCalledCount = null;
        target.rvDate = null;
    }
}
