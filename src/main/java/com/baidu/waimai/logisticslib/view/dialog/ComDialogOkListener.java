/*
 * Click listener for ComDialog's ok view. onClick goes through the hook class and ends in
 * onClick$___twin___, which forwards the click to the dialog's current ok listener with which set
 * to 0.
 */
package com.baidu.waimai.logisticslib.view.dialog;

import android.view.View;

class ComDialogOkListener implements View.OnClickListener {
    final ComDialog outer;

    ComDialogOkListener(ComDialog comDialog) {
        outer = comDialog;
    }

    final void onClick$___twin___(View v) {
        if (outer.mOnOkClickListener != null) {
            outer.mOnOkClickListener.onClick(outer.mDialog, 0);
        }
    }

    public void onClick(View v) {
        ComDialogOkListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
    }
}
