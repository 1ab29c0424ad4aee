/*
 * Receives the account balance for a chosen delivery fee and decides between paying straight from
 * the balance and opening the pay-style picker after an activity-info lookup.
 */
package app.account;

import app.resources.StringIds;

import session.UserSession;
import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import me.ele.shopcenter.base.model.EnumPayStyle;

public class BalanceCheckCallback implements SettleDialogs.BalancePriceCallback {

    final DeliveryFeeCallback deliveryFee;
    final double amount;

    @Override
    public void onBalancePrice(final PTBalancePriceResultModel balanceInfo) {
        // The balance arrives in hundredths and is divided by 100, so 1250 becomes 12.5 before it
        // is compared with amount.
        float balance = (float) balanceInfo.getBalance() / 100;
        // Pays directly only when the balance is usable and covers the amount; e.g. amount 15
        // against 12.5 goes to the lookup and picker instead.
        if (balanceInfo.isCanUse() && amount <= balance) {
            SettleDialogs.createOrder(deliveryFee.context, EnumPayStyle.YUE_PAY.getKey(), amount, deliveryFee.shopId);
        } else {
            String balanceError;
            if (balanceInfo.isCanUse()) {
                balanceError = deliveryFee.context.getResources().getString(
                        StringIds.base_tip_dialog_balance_less);
            } else {
                balanceError = deliveryFee.context.getResources().getString(
                        StringIds.base_tip_dialog_balance_withdraw);
            }

            UserSession.getInstance().getActivityInfo(new ActivityInfoCallback(this, balanceInfo, balance));
        }
    }

    BalanceCheckCallback(DeliveryFeeCallback deliveryFee, double amount) {
        this.deliveryFee = deliveryFee;
        this.amount = amount;
    }
}
