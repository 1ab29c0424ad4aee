package com.baidu.waimai.rider.base.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.rider.base.callback.PositionCallback;

final class OtherPayClickListener implements View.OnClickListener {
    final TextView val$ivBalanceSelect;
    final TextView val$ivOtherSelect;
    final PositionCallback val$callback;
    final Dialog val$mDialog;

    /**
     * The argument order matches showPayDialog, with the other-pay marker before the balance
     * marker.
     */
    OtherPayClickListener(PositionCallback positionCallback, TextView textView, TextView textView2, Dialog dialog) {
        this.val$callback = positionCallback;
        this.val$ivOtherSelect = textView;
        this.val$ivBalanceSelect = textView2;
        this.val$mDialog = dialog;
    }

    /**
     * Always accepted, with no pending-check guard. It reports 1 when a callback exists, shows the
     * other marker, hides the balance marker and closes.
     */
    final void onClick$___twin___(View v) {
        if (this.val$callback != null) {
            this.val$callback.callback(1);
        }
        Util.showView(this.val$ivOtherSelect);
        Util.hideView(this.val$ivBalanceSelect);
        this.val$mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            OtherPayClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
