/*
 * Toggles the selected state of a RegistConfirmView's protocol image on each tap. Like the other
 * click listeners in this package, the public onClick goes through a Lancet helper, which then
 * calls the twin method.
 */
package com.baidu.waimai.pass.ui.widget;

import android.view.View;

class ProtocolSelectListener implements View.OnClickListener {

    final RegistConfirmView outer;

    ProtocolSelectListener(RegistConfirmView registConfirmView) {
        outer = registConfirmView;
    }

    final void onClick$___twin___(View view) {
        // checkUserProtocol reads this selected state to decide whether registration may go ahead.
        outer.mIvProtocol.setSelected(!outer.mIvProtocol.isSelected());
    }

    @Override
    public void onClick(View view) {
        try {
            ProtocolSelectListenerLancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
