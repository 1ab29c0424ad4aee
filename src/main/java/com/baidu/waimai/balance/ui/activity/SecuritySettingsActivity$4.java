package com.baidu.waimai.balance.ui.activity;

import android.view.View;

/**
 * Unbind click: on a correct password, UnbindingValidateActivity opens with the entered password.
 */
class SecuritySettingsActivity$4  implements View.OnClickListener {
    SecuritySettingsActivity$4(SecuritySettingsActivity activity) {
        this.activity = activity;
    }

    final void onClick$___twin___(View v) {
        //验证交易密码, 成功后跳去解绑验证页面
        this.activity.showInputPwdDialog("5");
    }

    public void onClick(View v) {
        try {
            SecuritySettingsActivity$4$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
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
