package com.baidu.waimai.rider.base.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel text of the single-choice dialog. It dismisses without calling back, leaving the caller's
 * list untouched.
 */
final class DialogUtil$27 implements View.OnClickListener {
    final Dialog val$dialog;

    DialogUtil$27(Dialog dialog) {
        this.val$dialog = dialog;
    }

    final void onClick$___twin___(View v) {
        this.val$dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            DialogUtil$27$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
