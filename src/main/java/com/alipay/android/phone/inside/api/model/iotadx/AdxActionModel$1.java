/*
 * Pairs an AdxActionModel with the IOT_ADX_ACTION action, parsing results into the
 * IotAdxResultCode type shared by the Adx operations.
 */
package com.alipay.android.phone.inside.api.model.iotadx;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotadx.IotAdxResultCode;

class AdxActionModel$1 implements IBizOperation<IotAdxResultCode> {
    final AdxActionModel model;
    
    @Override
    public IotAdxResultCode parseResultCode(final String s, final String s2) {
        return IotAdxResultCode.parse(s2);
    }
    
    AdxActionModel$1(final AdxActionModel model) {
        this.model = model;
    }
    
    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_ADX_ACTION;
    }
}
