package com.baidu.waimai.balance.ui.activity;

import android.view.View;

/**
 * Click handler for the recharge button. The request is sent only after checkRechargeLimit passes.
 */
class ApplyRechargeActivity$2 implements View.OnClickListener {
    final ApplyRechargeActivity this$0;

    ApplyRechargeActivity$2(ApplyRechargeActivity applyRechargeActivity) {
        this.this$0 = applyRechargeActivity;
    }

    final void onClick$___twin___(View view) {
        if (this.this$0.checkRechargeLimit()) {
            this.this$0.applyRecharge();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // The body runs through the hook class, not by a direct call.
            ApplyRechargeActivity$2$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Lets any Throwable leave onClick unwrapped, even though onClick declares no checked
     * exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
