package com.baidu.waimai.balance.ui.activity;

import android.view.View;

/**
 * Set-password click: asks for the current password with type "1" before a new one is set.
 */
class SecuritySettingsActivity$1  implements View.OnClickListener {
    SecuritySettingsActivity$1(SecuritySettingsActivity activity) {
        this.activity = activity;
    }

    final void onClick$___twin___(View v) {
        this.activity.showInputPwdDialog("1");
    }

    public void onClick(View v) {
        try {
            SecuritySettingsActivity$1$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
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
