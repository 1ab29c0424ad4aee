package com.baidu.waimai.rider.base.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.rider.base.callback.PositionCallback;

final class BalancePayClickListener implements View.OnClickListener {
    final TextView val$ivBalanceSelect;
    final TextView val$ivOtherSelect;
    final PositionCallback val$callback;
    final boolean val$isWithdrawCalshCheck;
    final Dialog val$mDialog;

    /**
     * The argument order matches showPayDialog, with the other-pay marker before the balance
     * marker.
     */
    BalancePayClickListener(boolean isWithdrawCalshCheck, PositionCallback positionCallback, TextView textView, TextView textView2, Dialog dialog) {
        this.val$isWithdrawCalshCheck = isWithdrawCalshCheck;
        this.val$callback = positionCallback;
        this.val$ivOtherSelect = textView;
        this.val$ivBalanceSelect = textView2;
        this.val$mDialog = dialog;
    }

    /**
     * Ignored while a withdrawal check is pending, so the sheet stays open with no callback.
     * Otherwise it reports 0, shows the balance marker and closes.
     */
    final void onClick$___twin___(View v) {
        if (!this.val$isWithdrawCalshCheck) {
            if (this.val$callback != null) {
                this.val$callback.callback(0);
            }
            Util.hideView(this.val$ivOtherSelect);
            Util.showView(this.val$ivBalanceSelect);
            this.val$mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            BalancePayClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
