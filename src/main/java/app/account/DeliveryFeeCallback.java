/*
 * Handles the amount picked in the delivery-fee dialog: when AccountCache reports
 * isZhangqiSettlement the order is created at once with YUEJIE_PAY, otherwise the balance is
 * loaded first through BalanceCheckCallback.
 */
package app.account;

import android.content.Context;

import merchant.account.AccountCache;
import me.ele.shopcenter.base.model.EnumPayStyle;

public class DeliveryFeeCallback implements SelectListener {

    final Context context;
    final String shopId;

    @Override
    public void onSelected(int amount) {
        final int fee = amount;
        if (AccountCache.getInstance().isZhangqiSettlement()) {
            SettleDialogs.createOrder(context, EnumPayStyle.YUEJIE_PAY.getKey(), fee, shopId);
        } else {
            SettleDialogs.loadBalance(new BalanceCheckCallback(this, fee));
        }
    }

    DeliveryFeeCallback(Context context, String shopId) {
        this.context = context;
        this.shopId = shopId;
    }
}
