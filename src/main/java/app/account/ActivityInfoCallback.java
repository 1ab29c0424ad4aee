/*
 * Receives the activity-info response that BalanceCheckCallback requested and opens the pay-style
 * picker through SettleDialogs.payWithBalance, passing on the balance result, the amount and the
 * converted balance it was built with. Success and failure both open the picker, so a failed
 * lookup only loses the tip text.
 */
package app.account;

import app.http.HttpCallBack;
import me.ele.shopcenter.accountservice.model.ActivityInfoModel;
import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;

public class ActivityInfoCallback extends HttpCallBack<ActivityInfoModel> {

    /**
     * Supplies the context, the shop id and the requested amount for the picker.
     */
    final BalanceCheckCallback balanceCheck;
    final PTBalancePriceResultModel balancePrice;
    final float balance;

    @Override
    public void handleError(int errorCode, String errorMessage) {
        super.handleError(errorCode, errorMessage);
        // On failure the picker still opens, with an empty tip.
        SettleDialogs.payWithBalance(balanceCheck.deliveryFee.context,
                balanceCheck.deliveryFee.shopId, balancePrice, balanceCheck.amount,
                balance, "");
    }

    @Override
    public void onSuccess(ActivityInfoModel activityInfoModel) {
        super.onSuccess(activityInfoModel);
        String desc = "";
        if (activityInfoModel != null && activityInfoModel.list != null
                && activityInfoModel.list.size() != 0) {
            // Takes the description of the first item whose type is 0; a null, empty or unmatched
            // list leaves the tip empty.
            for (ActivityInfoModel.ActivityInfoItem item : activityInfoModel.list) {
                if (item.getType() == 0) {
                    desc = item.getDescription();
                    break;
                }
            }
        }

        SettleDialogs.payWithBalance(balanceCheck.deliveryFee.context,
                balanceCheck.deliveryFee.shopId, balancePrice, balanceCheck.amount,
                balance, desc);
    }

    ActivityInfoCallback(BalanceCheckCallback balanceCheck, PTBalancePriceResultModel balancePrice,
                         float balance) {
        this.balanceCheck = balanceCheck;
        this.balancePrice = balancePrice;
        this.balance = balance;
    }
}
