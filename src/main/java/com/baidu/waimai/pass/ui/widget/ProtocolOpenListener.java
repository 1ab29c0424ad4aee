/*
 * Handles taps on the protocol text of a RegistConfirmView. A protocol callback takes the tap if
 * one was set; otherwise a web page opens with the stored protocol URL and text. The public
 * onClick goes through ProtocolOpenListenerLancet, which calls back into the twin method.
 */
package com.baidu.waimai.pass.ui.widget;

import android.app.Activity;
import android.view.View;

import com.baidu.waimai.pass.ui.activity.PassWebviewActivity;

class ProtocolOpenListener implements View.OnClickListener {

    final RegistConfirmView outer;

    ProtocolOpenListener(RegistConfirmView registConfirmView) {
        outer = registConfirmView;
    }

    final void onClick$___twin___(View view) {
        if (outer.mOnProtocolClickListener != null) {
            outer.mOnProtocolClickListener.onProtocolClick();
        } else {
            // The cast needs the view's context to be an Activity; a view built from any other
            // context fails here with ClassCastException.
            PassWebviewActivity.show((Activity) outer.mContext, outer.mProtocolUrl, outer.mProtocolText);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            ProtocolOpenListenerLancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
