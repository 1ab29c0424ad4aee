package com.baidu.waimai.pass.ui.widget;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler tied to one dialog. It closes the dialog and then forwards to the builder's
 * negative listener, if one is set.
 */
class CustomDialogBuilder$1 implements View.OnClickListener {
    final CustomDialogBuilder customDialogBuilder;
    final Dialog dialog;

    CustomDialogBuilder$1(CustomDialogBuilder customDialogBuilder, Dialog dialog) {
        this.customDialogBuilder = customDialogBuilder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            CustomDialogBuilder$1$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable th) {
            // rethrow always throws, so checked throwables from the hook reach the caller
            // unwrapped.
            throw rethrow(th);
        }
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final void onClickImpl(View v) {
        // The dialog is closed before the listener runs, so the listener sees it already
        // dismissed. The listener always receives 0.
        this.dialog.dismiss();
        if (this.customDialogBuilder.mNegativeButtonListener != null) {
            this.customDialogBuilder.mNegativeButtonListener.onClick(this.dialog, 0);
        }
    }
}
