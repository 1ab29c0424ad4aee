/*
 * Shows a dialog for an audit-rejected certification, titled from the push, that offers either to
 * redo verification by opening the certification route or to dismiss. Apart from the confirm label
 * and its key, it matches the modify-info push.
 */
package me.ele.shopcenter.account.push;

import app.dialog2.BaseDialog;
import app.dialog2.DialogManager;
import app.store.dialog.DialogActions;
import app.lifecycle2.ForegroundActivityTracker;

import me.ele.router.RouteRequest;
import me.ele.shopcenter.account.dialog.DialogVerifyMerchant;
import me.ele.shopcenter.accountservice.model.MerchantStatus;

public class AuditRejectReverifyPush extends MerchantVerifyPushOperate {
    @Override
    protected void showDialog(String verifyCode, String shopName, String pushTitle) {
        // Both buttons dismiss the dialog; the confirm button first opens the route from the
        // activity that is on top at click time.
        DialogManager.getInstance().showOrQueue(new DialogVerifyMerchant(ForegroundActivityTracker.getTopActivity(), MerchantStatus.AUDIT_REJECT, verifyCode, shopName)
                .setPositiveButton("重新认证", new DialogActions.ClickListener() {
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
        // Key 10, distinct from the other handlers shown (9, 11, 12 and 25).
        return 10;
    }
}
