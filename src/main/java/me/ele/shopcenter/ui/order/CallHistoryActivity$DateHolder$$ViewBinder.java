/*
 * Binds the weekday and day labels of one date cell to a DateHolder. bind finds each required view
 * by id and casts it into its field, and unbind clears both references.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class CallHistoryActivity$DateHolder$$ViewBinder<T extends CallHistoryActivity.DateHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
            Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_week_name, "field 'tvWeekName'");
        target.tvWeekName = finder.castView(view, R.id.tv_week_name, "field 'tvWeekName'");

        view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
        target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    }

    @Override public void unbind(T target) {
        target.tvWeekName = null;
        target.tvDay = null;
    }
}
