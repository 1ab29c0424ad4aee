/*
 * Binds the history layout's list widget by id to PTWithDrawHistoryActivity.withdrawHistoryList
 * and clears the field again on unbind; the activity uses the field in onCreate, so bind must run
 * first.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class PTWithDrawHistoryActivity$$ViewBinder<T extends PTWithDrawHistoryActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_withdraw_history_list, "field 'withdrawHistoryList'");
        target.withdrawHistoryList = finder.castView(view, R.id.lv_withdraw_history_list, "field 'withdrawHistoryList'");
    }

    @Override
    public void unbind(T target) {
        target.withdrawHistoryList = null;
    }
}
