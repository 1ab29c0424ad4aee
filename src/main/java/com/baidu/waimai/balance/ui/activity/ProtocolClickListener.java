/*
 * Opens the account opening agreement in a web page when the protocol link is tapped. If the
 * account or its agreement URL is missing, it shows a failure toast instead. The tap reaches
 * handleClick through the lancet hook.
 */
package com.baidu.waimai.balance.ui.activity;

import android.view.View;

import com.baidu.waimai.rider.base.activity.WebviewActivity;
import com.baidu.waimai.rider.base.utils.Util;

class ProtocolClickListener implements View.OnClickListener {

    final BalanceStatusActivity activity;
    

    ProtocolClickListener(BalanceStatusActivity activity) {
        this.activity = activity;
    }

    final void handleClick(View view) {

        if (activity.mBalanceInfoModel != null && !Util.isEmpty(activity.mBalanceInfoModel.getProtocolUrl())) {
            // activity.mActivity is the activity itself, set in onCreate, so the page opens from
            // this screen with the agreement title.
            WebviewActivity.show(activity.mActivity, activity.mBalanceInfoModel.getProtocolUrl(), "余额账户开通协议");
        } else {
            Util.showToast("余额账户信息获取失败");
        }
    }

    @Override
    public void onClick(View view) {
        try {
            ProtocolClickListener_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so checked throwables pass through
        // unwrapped; the method never returns.
        throw (T) thrown;
    }
}
