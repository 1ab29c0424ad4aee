/*
 * Click listener for ComDialog's cancel view. onClick goes through the hook class and ends in
 * onClick$___twin___, which forwards the click to the dialog's current cancel listener with which
 * set to 0.
 */
package com.baidu.waimai.logisticslib.view.dialog;

import android.view.View;

class ComDialogCancelListener implements View.OnClickListener {
    final ComDialog outer;

    ComDialogCancelListener(ComDialog comDialog) {
        outer = comDialog;
    }

    final void onClick$___twin___(View v) {
        if (outer.mOnCancelClickListener != null) {
            outer.mOnCancelClickListener.onClick(outer.mDialog, 0);
        }
    }

    public void onClick(View v) {
        ComDialogCancelListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
    }
}
