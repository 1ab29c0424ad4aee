package com.baidu.lbs.uilib.dialog;

import android.view.View;

class CustomTipDialog$1 implements View.OnClickListener {


    final CustomTipDialog this$0;
    CustomTipDialog$1(CustomTipDialog dialog) {
        super();
        this.this$0 = dialog;
    }

    /**
     * Reads the listener at click time, so later setter calls take effect. It always passes which
     * as 0.
     */
    final void onClick$___twin___(View v) {
        if (this$0.mOnClickListener != null) {
            this$0.mOnClickListener.onClick(this$0.mDialog, 0);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            CustomTipDialog$1$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable thrown) {
            // Rethrown unwrapped, so callers see the original exception type.
            throw rethrow$(thrown);
        }
    }


    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
