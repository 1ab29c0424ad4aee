/*
 * Closes the single-choice list dialog when its cancel text is tapped, so any selection made in it
 * is dropped without a callback. Clicks go through ListDialogWithBtnCancelListener$_lancet and a.b
 * first, and any Throwable is rethrown unchecked.
 */
package com.baidu.waimai.rider.base.utils;

import android.app.Dialog;
import android.view.View;

final class ListDialogWithBtnCancelListener implements View.OnClickListener {
    final Dialog dialog;

    ListDialogWithBtnCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    final void onClick$___twin___(View v) {
        this.dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            ListDialogWithBtnCancelListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
