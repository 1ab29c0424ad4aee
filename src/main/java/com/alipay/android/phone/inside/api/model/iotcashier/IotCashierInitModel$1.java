/*
 * Pairs an IotCashierInitModel with the IOT_CASHIER_INIT action and converts a result string into
 * an IotCashierInitCode.
 */
package com.alipay.android.phone.inside.api.model.iotcashier;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotcashier.IotCashierInitCode;

class IotCashierInitModel$1 implements IBizOperation<IotCashierInitCode> {
    final IotCashierInitModel model;
    
    @Override
    public IotCashierInitCode parseResultCode(final String s, final String s2) {
        return IotCashierInitCode.parse(s2);
    }
    
    IotCashierInitModel$1(final IotCashierInitModel model) {
        this.model = model;
    }
    
    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_CASHIER_INIT;
    }
}
