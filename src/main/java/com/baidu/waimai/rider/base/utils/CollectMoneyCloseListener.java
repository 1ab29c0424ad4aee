/*
 * Closes the collect-money dialog when its close image is tapped, so no amount reaches
 * DialogMoneyCallback. Clicks go through CollectMoneyCloseListener$_lancet, so a.b receives the
 * view before onClick$___twin___ dismisses, and any Throwable is rethrown unchecked.
 */
package com.baidu.waimai.rider.base.utils;

import android.app.AlertDialog;
import android.view.View;

final class CollectMoneyCloseListener implements View.OnClickListener {
    final AlertDialog mDialog;

    CollectMoneyCloseListener(AlertDialog alertDialog) {
        this.mDialog = alertDialog;
    }

    final void onClick$___twin___(View v) {
        this.mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            CollectMoneyCloseListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
