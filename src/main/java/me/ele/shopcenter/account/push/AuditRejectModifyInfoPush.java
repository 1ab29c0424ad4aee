/*
 * Shows a dialog for an audit-rejected certification, titled from the push: the confirm button
 * sends the merchant to edit the certification info, and the other button only dismisses. The
 * display name and foreground checks come from the base class.
 */
package me.ele.shopcenter.account.push;

import app.dialog2.BaseDialog;
import app.dialog2.DialogManager;
import app.store.dialog.DialogActions;
import app.lifecycle2.ForegroundActivityTracker;

import me.ele.router.RouteRequest;
import me.ele.shopcenter.account.dialog.DialogVerifyMerchant;
import me.ele.shopcenter.accountservice.model.MerchantStatus;

public class AuditRejectModifyInfoPush extends MerchantVerifyPushOperate {
    @Override
    protected void showDialog(String verifyCode, String shopName, String pushTitle) {
        // The top activity is read once when the dialog is built and again at click time for the
        // route, so navigation starts from whatever activity is on top at that moment.
        DialogManager.getInstance().showOrQueue(new DialogVerifyMerchant(ForegroundActivityTracker.getTopActivity(), MerchantStatus.AUDIT_REJECT, verifyCode, shopName)
                .setPositiveButton("修改认证信息", new DialogActions.ClickListener() {
                    @Override
                    public void onClick(final BaseDialog dialog) {
                        // 跳转页面
                        RouteRequest.newBuilder(ForegroundActivityTracker.getTopActivity(), "lpd://merchantCa").open();
                        dialog.dismiss();
                    }
                }).setNegativeButton("暂不更新认证", new DialogActions.ClickListener() {
                    @Override
                    public void onClick(final BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).setTitleText(pushTitle), true);
    }

    @Override
    public int operateKey() {
        // Key 12; the other handlers shown return 9, 10, 11 and 25.
        return 12;
    }
}
