/*
 * Pairs an IotCashierCheckBindStatusModel with the IOT_CASHIER_CHECK_BIND_STATUS action and
 * converts a result string into an IotCashierCheckBindStatusCode.
 */
package com.alipay.android.phone.inside.api.model.iotcashier;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotcashier.IotCashierCheckBindStatusCode;

class IotCashierCheckBindStatusModel$1 implements IBizOperation<IotCashierCheckBindStatusCode> {
    final IotCashierCheckBindStatusModel model;
    
    @Override
    public IotCashierCheckBindStatusCode parseResultCode(final String s, final String s2) {
        return IotCashierCheckBindStatusCode.parse(s2);
    }
    
    IotCashierCheckBindStatusModel$1(final IotCashierCheckBindStatusModel model) {
        this.model = model;
    }
    
    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_CASHIER_CHECK_BIND_STATUS;
    }
}
