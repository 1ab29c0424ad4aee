/*
 * Handles the "next" tap on the input form. With an account loaded it validates the fields and
 * then submits them; otherwise it shows a failure toast. onClick passes the tap to the lancet
 * hook, which calls handleClick.
 */
package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import com.baidu.waimai.rider.base.utils.Util;

class NextClickListener implements View.OnClickListener {

    final BalanceStatusActivity activity;
    

    NextClickListener(BalanceStatusActivity activity) {
        this.activity = activity;
    }

    final void handleClick(View view) {
        if (activity.mBalanceInfoModel != null) {
            // A failed input check stops here, before any request is sent.
            if (activity.checkInput()) {
                activity.validateInfo();
            }
        } else {
            Util.showToast("余额账户信息获取失败");
        }
    }

    @Override
    public void onClick(View view) {
        try {
            NextClickListener_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so checked throwables escape without a
        // throws clause; the method never returns.
        throw (T) thrown;
    }
}
