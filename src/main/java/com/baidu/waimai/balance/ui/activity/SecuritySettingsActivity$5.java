package com.baidu.waimai.balance.ui.activity;

import android.view.View;

/**
 * Bind click: on a correct password, BindBankCardActivity opens for result under NEED_TIPS.
 */
class SecuritySettingsActivity$5  implements View.OnClickListener {

    SecuritySettingsActivity$5(SecuritySettingsActivity activity) {
        this.activity = activity;
    }

    final void onClick$___twin___(View v) {
        this.activity.showInputPwdDialog("2");
    }

    public void onClick(View v) {
        try {
            SecuritySettingsActivity$5$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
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
