/*
 * Shows a dialog for a verified merchant, titled from the push, offering to recharge or to
 * acknowledge. It relies on the base class for parsing, the notification and the foreground check.
 */
package me.ele.shopcenter.account.push;

import app.dialog2.BaseDialog;
import app.dialog2.DialogManager;
import app.store.dialog.DialogActions;
import app.lifecycle2.ForegroundActivityTracker;

import me.ele.shopcenter.account.dialog.DialogVerifyMerchant;
import me.ele.shopcenter.accountservice.model.MerchantStatus;
import session.UserSession;

public class VerifiedRechargeNoticePush extends MerchantVerifyPushOperate {
    @Override
    protected void showDialog(String verifyCode, String shopName, String pushTitle) {
        DialogManager.getInstance().showOrQueue(new DialogVerifyMerchant(ForegroundActivityTracker.getTopActivity(), MerchantStatus.VERIFIED, verifyCode, shopName)
                .setPositiveButton("去充值", new DialogActions.ClickListener() {
                    @Override
                    public void onClick(final BaseDialog dialog) {
                        // The dialog is dismissed before goRecharge(1) is called, so it is closed
                        // first whatever goRecharge then does.
                        dialog.dismiss();
                        UserSession.getInstance().goRecharge(1);
                    }
                }).setNegativeButton("知道了", new DialogActions.ClickListener() {
                    @Override
                    public void onClick(final BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).setTitleText(pushTitle), true);
    }

    @Override
    public int operateKey() {
        // Key 11; VerifiedRechargeAlertPush builds the same dialog under key 9.
        return 11;
    }
}
