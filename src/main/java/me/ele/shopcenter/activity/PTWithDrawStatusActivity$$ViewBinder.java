/*
 * Connects the withdraw result layout's views to PTWithDrawStatusActivity. bind finds each
 * required view by id in source and stores it, cast to the field's type, and unbind nulls the same
 * nine fields. No click handlers are attached, so the screen only displays data. showStatus writes
 * these views, so bind must run before the status response arrives.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class PTWithDrawStatusActivity$$ViewBinder<T extends PTWithDrawStatusActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_status_icon, "field 'statusIcon'");
        target.statusIcon = finder.castView(view, R.id.iv_status_icon, "field 'statusIcon'");
        view = finder.findRequiredView(source, R.id.tv_status_text, "field 'statusText'");
        target.statusText = finder.castView(view, R.id.tv_status_text, "field 'statusText'");
        view = finder.findRequiredView(source, R.id.tv_status_tip, "field 'statusTip'");
        target.statusTip = finder.castView(view, R.id.tv_status_tip, "field 'statusTip'");
        view = finder.findRequiredView(source, R.id.withdraw_money, "field 'money'");
        target.money = finder.castView(view, R.id.withdraw_money, "field 'money'");
        view = finder.findRequiredView(source, R.id.apply_time, "field 'applyTime'");
        target.applyTime = finder.castView(view, R.id.apply_time, "field 'applyTime'");
        view = finder.findRequiredView(source, R.id.withdraw_time_section, "field 'withdrawTimeSection'");
        // withdrawTimeSection is kept as a plain View container, with no cast, so showStatus can
        // hide or show the whole finish-time row while withdrawTime holds its text.
        target.withdrawTimeSection = view;
        view = finder.findRequiredView(source, R.id.withdraw_time, "field 'withdrawTime'");
        target.withdrawTime = finder.castView(view, R.id.withdraw_time, "field 'withdrawTime'");
        view = finder.findRequiredView(source, R.id.withdraw_bank_info, "field 'bank'");
        target.bank = finder.castView(view, R.id.withdraw_bank_info, "field 'bank'");
        view = finder.findRequiredView(source, R.id.withdraw_reason, "field 'reason'");
        target.reason = finder.castView(view, R.id.withdraw_reason, "field 'reason'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field bind set, so the activity no longer references its views.
        target.statusIcon = null;
        target.statusText = null;
        target.statusTip = null;
        target.money = null;
        target.applyTime = null;
        target.withdrawTimeSection = null;
        target.withdrawTime = null;
        target.bank = null;
        target.reason = null;
    }
}
