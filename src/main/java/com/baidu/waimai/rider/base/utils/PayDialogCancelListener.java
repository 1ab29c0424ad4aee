/*
 * Closes the bottom pay sheet when its cancel row is tapped, without calling the PositionCallback,
 * so no payment choice is reported. Clicks go through PayDialogCancelListener$_lancet and a.b
 * first, and any Throwable is rethrown unchecked.
 */
package com.baidu.waimai.rider.base.utils;

import android.app.Dialog;
import android.view.View;

final class PayDialogCancelListener implements View.OnClickListener {
    final Dialog mDialog;

    PayDialogCancelListener(Dialog dialog) {
        this.mDialog = dialog;
    }

    final void onClick$___twin___(View v) {
        this.mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            PayDialogCancelListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
