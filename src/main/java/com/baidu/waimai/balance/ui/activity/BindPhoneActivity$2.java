package com.baidu.waimai.balance.ui.activity;

import android.view.View;

class BindPhoneActivity$2 implements View.OnClickListener {
    final BindPhoneActivity activity;

    BindPhoneActivity$2(BindPhoneActivity activity) {
        this.activity = activity;
    }

    final void onClick$___twin___(View v) {
        // All validation and the bind request live in modifyBindPhone.
        this.activity.modifyBindPhone();
    }

    @Override
    public void onClick(View v) {
        try {
            BindPhoneActivity$2$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
