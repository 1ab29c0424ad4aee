package com.baidu.waimai.balance.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Reset-password click: skips the password dialog and opens ValidateIdCardActivity directly,
 * passing this screen's log tag as "from".
 */
class SecuritySettingsActivity$2  implements View.OnClickListener {
    SecuritySettingsActivity$2(SecuritySettingsActivity activity) {
        this.activity = activity;
    }

    final void onClick$___twin___(View v) {
        Intent intent = new Intent(this.activity.mActivity, ValidateIdCardActivity.class);
        intent.putExtra("from", this.activity.getLogTag());
        this.activity.intentTo(intent);
    }

    public void onClick(View v) {
        try {
            SecuritySettingsActivity$2$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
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
