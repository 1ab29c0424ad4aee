/*
 * Pairs an IotCashierBindModel with the IOT_CASHIER_BIND action and converts a result string into
 * an IotCashierBindCode.
 */
package com.alipay.android.phone.inside.api.model.iotcashier;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotcashier.IotCashierBindCode;

class IotCashierBindModel$1 implements IBizOperation<IotCashierBindCode> {
    final IotCashierBindModel model;
    
    @Override
    public IotCashierBindCode parseResultCode(final String s, final String s2) {
        return IotCashierBindCode.parse(s2);
    }
    
    IotCashierBindModel$1(final IotCashierBindModel model) {
        this.model = model;
    }
    
    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_CASHIER_BIND;
    }
}
