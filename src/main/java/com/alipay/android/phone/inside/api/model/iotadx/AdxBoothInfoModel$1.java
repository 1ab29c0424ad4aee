/*
 * Pairs an AdxBoothInfoModel with the IOT_ADX_BOOTH_INFO action, parsing results into the
 * IotAdxResultCode shared by the Adx operations.
 */
package com.alipay.android.phone.inside.api.model.iotadx;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotadx.IotAdxResultCode;

class AdxBoothInfoModel$1 implements IBizOperation<IotAdxResultCode> {
    final AdxBoothInfoModel model;
    
    @Override
    public IotAdxResultCode parseResultCode(final String s, final String s2) {
        return IotAdxResultCode.parse(s2);
    }
    
    AdxBoothInfoModel$1(final AdxBoothInfoModel model) {
        this.model = model;
    }
    
    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_ADX_BOOTH_INFO;
    }
}
