package com.baidu.waimai.balance.ui.activity;

import android.view.View;

/**
 * Click handler for the apply button. It validates the amount, then asks for the password.
 */
class ApplyCashActivity$2 implements View.OnClickListener {
    final ApplyCashActivity this$0;

    ApplyCashActivity$2(ApplyCashActivity applyCashActivity) {
        this.this$0 = applyCashActivity;
    }

    final void onClick$___twin___(View view) {
        if (this.this$0.checkCashLimit()) {
            this.this$0.showPwdDialog();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // The body is routed through the hook class instead of being called directly.
            ApplyCashActivity$2$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Rethrows any Throwable unchanged. onClick cannot declare checked exceptions, and this avoids
     * wrapping them.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
