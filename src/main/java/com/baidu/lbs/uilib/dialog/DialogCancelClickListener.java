/*
 * Forwards clicks on ComDialog's cancel view through the static hook in
 * DialogCancelClickListener$_lancet, which ends in onClick$___twin___. That method calls the
 * owner's current mOnCancelClickListener with the owner's dialog and 0, so a listener set after
 * construction still takes effect.
 */
package com.baidu.lbs.uilib.dialog;

import android.view.View;

class DialogCancelClickListener implements
View.OnClickListener {
    final ComDialog owner;

    DialogCancelClickListener(ComDialog dialog) {
        this.owner = dialog;
    }

    final void onClick$___twin___(View view) {
        if (this.owner.mOnCancelClickListener != null)
            this.owner.mOnCancelClickListener.onClick(this.owner.mDialog, 0);
    }

    @Override
    public void onClick(View view) {
        try {
            DialogCancelClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable thrown) {
            // rethrow never returns. The throw keyword is there only so that Java's flow rules
            // accept the method.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
