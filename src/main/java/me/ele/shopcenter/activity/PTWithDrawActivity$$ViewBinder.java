/*
 * Connects the withdraw screen's layout views to PTWithDrawActivity. bind looks up each required
 * view by id in source and stores it in the activity's package-visible fields, cast where the
 * field type needs it. It also attaches debounced click handlers that call the activity's
 * clickBank, clickRefresh and clickWithdrawApply. unbind clears the same nine fields. bind must
 * run before the activity touches any of these fields, and the text passed with each id names the
 * field and method that lookup serves.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class PTWithDrawActivity$$ViewBinder<T extends PTWithDrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each click listener must be attached right
        // after its own lookup, before the next lookup replaces the reference.
        View view;
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'balance'");
        target.balance = finder.castView(view, R.id.tv_balance, "field 'balance'");
        // bankSection is declared as a plain View, so it is stored without castView.
        view = finder.findRequiredView(source, R.id.rl_bank_card_status, "field 'bankSection' and method 'clickBank'");
        target.bankSection = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBank();
            }
        });
        view = finder.findRequiredView(source, R.id.bank_logo, "field 'bankLogo'");
        target.bankLogo = finder.castView(view, R.id.bank_logo, "field 'bankLogo'");
        view = finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");
        target.bankName = finder.castView(view, R.id.bank_name, "field 'bankName'");
        view = finder.findRequiredView(source, R.id.bank_info, "field 'bankInfo'");
        target.bankInfo = finder.castView(view, R.id.bank_info, "field 'bankInfo'");
        view = finder.findRequiredView(source, R.id.iv_refresh_btn, "field 'refreshBtn' and method 'clickRefresh'");
        target.refreshBtn = finder.castView(view, R.id.iv_refresh_btn, "field 'refreshBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRefresh();
            }
        });
        view = finder.findRequiredView(source, R.id.et_withdraw_reason, "field 'reasonInput'");
        target.reasonInput = finder.castView(view, R.id.et_withdraw_reason, "field 'reasonInput'");
        view = finder.findRequiredView(source, R.id.tv_input_limit, "field 'reasonLimit'");
        target.reasonLimit = finder.castView(view, R.id.tv_input_limit, "field 'reasonLimit'");
        view = finder.findRequiredView(source, R.id.btn_withdraw_apply, "field 'withdrawApply' and method 'clickWithdrawApply'");
        target.withdrawApply = finder.castView(view, R.id.btn_withdraw_apply, "field 'withdrawApply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWithdrawApply();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, so the activity no longer references its views; the
        // click listeners stay on the views.
        target.balance = null;
        target.bankSection = null;
        target.bankLogo = null;
        target.bankName = null;
        target.bankInfo = null;
        target.refreshBtn = null;
        target.reasonInput = null;
        target.reasonLimit = null;
        target.withdrawApply = null;
    }
}
