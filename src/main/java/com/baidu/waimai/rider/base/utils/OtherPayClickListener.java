/*
 * Handles a tap on the other-payment row of the bottom pay sheet. It reports choice 1 to the
 * PositionCallback when one is set, shows the other-payment mark, hides the balance mark and
 * dismisses the dialog. Clicks go through OtherPayClickListener$_lancet, which calls a.b first,
 * and any Throwable is rethrown unchecked.
 */
package com.baidu.waimai.rider.base.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.rider.base.callback.PositionCallback;

final class OtherPayClickListener implements View.OnClickListener {
    final TextView ivBalanceSelect;
    final TextView ivOtherSelect;
    final PositionCallback callback;
    final Dialog mDialog;

    /**
     * textView goes into ivOtherSelect and textView2 into ivBalanceSelect, the same order
     * BalancePayClickListener uses.
     */
    OtherPayClickListener(PositionCallback positionCallback, TextView textView, TextView textView2, Dialog dialog) {
        this.callback = positionCallback;
        this.ivOtherSelect = textView;
        this.ivBalanceSelect = textView2;
        this.mDialog = dialog;
    }

    final void onClick$___twin___(View v) {
        if (this.callback != null) {
            this.callback.callback(1);
        }
        Util.showView(this.ivOtherSelect);
        Util.hideView(this.ivBalanceSelect);
        this.mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            OtherPayClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
