/*
 * Handles the one-key account button of the business-auth dialog by passing that button to
 * DialogChooseCallBack.secondClick and then dismissing the dialog. Clicks go through
 * BusinessOnekeyClickListener$_lancet, which calls a.b first, and any Throwable is rethrown
 * unchecked.
 */
package com.baidu.waimai.rider.base.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class BusinessOnekeyClickListener implements View.OnClickListener {
    final Dialog businessDialog;
    final DialogUtil.DialogChooseCallBack dialogChooseCallBack;
    final TextView businessOnekeyBtn;

    BusinessOnekeyClickListener(DialogUtil.DialogChooseCallBack dialogChooseCallBack, TextView textView, Dialog dialog) {
        this.dialogChooseCallBack = dialogChooseCallBack;
        this.businessOnekeyBtn = textView;
        this.businessDialog = dialog;
    }

    final void onClick$___twin___(View v) {
        // There is no null check, so dialogChooseCallBack must be non-null. The callback runs
        // before dismissal, so a callback that throws leaves the dialog open.
        this.dialogChooseCallBack.secondClick(this.businessOnekeyBtn);
        this.businessDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            BusinessOnekeyClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
