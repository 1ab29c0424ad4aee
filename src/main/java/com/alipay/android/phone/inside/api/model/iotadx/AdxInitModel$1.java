/*
 * Pairs an AdxInitModel with the IOT_ADX_INIT action and parses results into the shared
 * IotAdxResultCode.
 */
package com.alipay.android.phone.inside.api.model.iotadx;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotadx.IotAdxResultCode;

class AdxInitModel$1 implements IBizOperation<IotAdxResultCode> {
    final AdxInitModel model;
    
    @Override
    public IotAdxResultCode parseResultCode(final String s, final String s2) {
        return IotAdxResultCode.parse(s2);
    }
    
    AdxInitModel$1(final AdxInitModel model) {
        this.model = model;
    }
    
    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_ADX_INIT;
    }
}
