package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import com.baidu.waimai.rider.base.utils.Util;

class BindPhoneActivity$1 implements View.OnClickListener {
    final BindPhoneActivity activity;

    BindPhoneActivity$1(BindPhoneActivity activity) {
        this.activity = activity;
    }

    final void onClick$___twin___(View v) {
        // Only a valid phone number opens the captcha dialog. Otherwise the click does nothing.
        if (Util.isPhoneValid(this.activity.mEtPhone)) {
            this.activity.mCaptchaDialogManager.showDialog();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            BindPhoneActivity$1$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
