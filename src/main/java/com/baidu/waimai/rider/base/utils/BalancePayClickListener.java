/*
 * Handles a tap on the balance row of the bottom pay sheet that showPayDialog builds. If no
 * withdrawal is under review, it reports choice 0 to the PositionCallback when one is set, hides
 * the other-payment mark, shows the balance mark and dismisses the dialog. onClick goes through
 * BalancePayClickListener$_lancet, which calls a.b before onClick$___twin___, and any Throwable on
 * that path is rethrown unchecked.
 */
package com.baidu.waimai.rider.base.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.rider.base.callback.PositionCallback;

final class BalancePayClickListener implements View.OnClickListener {
    final TextView ivBalanceSelect;
    final TextView ivOtherSelect;
    final PositionCallback callback;
    final boolean isWithdrawCalshCheck;
    final Dialog mDialog;

    /**
     * textView goes into ivOtherSelect and textView2 into ivBalanceSelect, so callers must pass
     * the other-payment mark first.
     */
    BalancePayClickListener(boolean isWithdrawCalshCheck, PositionCallback positionCallback, TextView textView, TextView textView2, Dialog dialog) {
        this.isWithdrawCalshCheck = isWithdrawCalshCheck;
        this.callback = positionCallback;
        this.ivOtherSelect = textView;
        this.ivBalanceSelect = textView2;
        this.mDialog = dialog;
    }

    final void onClick$___twin___(View v) {
        if (!this.isWithdrawCalshCheck) {
            if (this.callback != null) {
                this.callback.callback(0);
            }
            Util.hideView(this.ivOtherSelect);
            Util.showView(this.ivBalanceSelect);
            this.mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            BalancePayClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
