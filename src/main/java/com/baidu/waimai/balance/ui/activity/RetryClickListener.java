/*
 * Returns from the verification-failed state to the input form by showing the form panel and
 * hiding the status panel. No request is made, and the account status stays as loaded. The tap
 * reaches handleClick through the lancet hook.
 */
package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import com.baidu.waimai.rider.base.utils.Util;

class RetryClickListener implements View.OnClickListener {

    final BalanceStatusActivity activity;
    

    RetryClickListener(BalanceStatusActivity activity) {
        this.activity = activity;
    }

    final void handleClick(View view) {
        Util.showView(activity.mLlContent);
        Util.hideView(activity.mRlEmpty);
    }

    @Override
    public void onClick(View view) {
        try {
            RetryClickListener_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Lets checked throwables from the hook escape unwrapped; never returns.
        throw (T) thrown;
    }
}
