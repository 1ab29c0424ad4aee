/*
 * Pairs an IotCashierUnbindModel with the IOT_CASHIER_UNBIND action and converts a result string
 * into an IotCashierUnbindCode.
 */
package com.alipay.android.phone.inside.api.model.iotcashier;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotcashier.IotCashierUnbindCode;

class IotCashierUnbindModel$1 implements IBizOperation<IotCashierUnbindCode> {
    final IotCashierUnbindModel model;
    
    @Override
    public IotCashierUnbindCode parseResultCode(final String s, final String s2) {
        return IotCashierUnbindCode.parse(s2);
    }
    
    IotCashierUnbindModel$1(final IotCashierUnbindModel model) {
        this.model = model;
    }
    
    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_CASHIER_UNBIND;
    }
}
