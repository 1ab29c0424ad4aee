package com.baidu.waimai.balance.ui.activity;

import android.view.View;

/**
 * Change-bind click: on a correct password, BindBankCardActivity opens with type "2" and the
 * password.
 */
class SecuritySettingsActivity$3  implements View.OnClickListener {

    SecuritySettingsActivity$3(SecuritySettingsActivity activity) {
        this.activity = activity;
    }

    final void onClick$___twin___(View v) {
        //认证交易密码，成功后跳转绑卡页更改绑定
        this.activity.showInputPwdDialog("3");
    }

    public void onClick(View v) {
        try {
            SecuritySettingsActivity$3$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Unchecked cast lets any Throwable leave onClick without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    final SecuritySettingsActivity activity;
}
