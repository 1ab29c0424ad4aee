/*
 * Reloads the account from the server when the refresh button of the verifying state is tapped.
 * requestData then redraws the screen through updateView. The tap reaches handleClick through the
 * lancet hook.
 */
package com.baidu.waimai.balance.ui.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final BalanceStatusActivity activity;
    

    RefreshClickListener(BalanceStatusActivity activity) {
        this.activity = activity;
    }

    final void handleClick(View view) {
        activity.requestData();
    }

    @Override
    public void onClick(View view) {
        try {
            RefreshClickListener_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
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
