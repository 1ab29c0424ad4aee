/*
 * Checks the amount typed into the collect-money dialog and hands it to
 * DialogMoneyCallback.moneyReturn. Blank input reports 0.0. A parsed value outside 0 to maxPrice
 * shows a toast and keeps the dialog open. Clicks go through CollectMoneySubmitListener$_lancet
 * and a.b first, and any Throwable is rethrown unchecked.
 */
package com.baidu.waimai.rider.base.utils;

import android.app.AlertDialog;
import android.view.View;

import com.baidu.waimai.rider.base.widge.QuickDelEditView;

final class CollectMoneySubmitListener implements View.OnClickListener {
    final QuickDelEditView mEtMoney;
    final Double maxPrice;
    final DialogUtil.DialogMoneyCallback callback;
    final AlertDialog mDialog;

    CollectMoneySubmitListener(QuickDelEditView quickDelEditView, Double maxPrice, DialogUtil.DialogMoneyCallback dialogMoneyCallback, AlertDialog alertDialog) {
        this.mEtMoney = quickDelEditView;
        this.maxPrice = maxPrice;
        this.callback = dialogMoneyCallback;
        this.mDialog = alertDialog;
    }

    final void onClick$___twin___(View v) {
        // The emptiness test and the parse below both use the trimmed text, so spaces around the
        // number are ignored.
        if (!Util.isEmpty(this.mEtMoney.getText().toString().trim())) {
            double money = Util.parseDouble(this.mEtMoney.getText().toString().trim());
            // Both bounds are inclusive. With maxPrice 500.0, an entry of 500 passes, while 500.01
            // or -1 shows the toast.
            if (money > this.maxPrice.doubleValue() || money < 0.0d) {
                Util.showToast("请输入 0 到" + this.maxPrice + "之间的数字！");
            } else if (this.callback != null) {
                this.callback.moneyReturn(money);
                this.mDialog.dismiss();
            }
        } else if (this.callback != null) {
            this.callback.moneyReturn(0.0d);
            this.mDialog.dismiss();
            this.mDialog.dismiss();
        } else {
            this.mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            CollectMoneySubmitListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
