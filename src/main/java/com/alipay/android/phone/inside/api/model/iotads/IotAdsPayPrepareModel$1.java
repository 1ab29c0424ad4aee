/*
 * Pairs an IotAdsPayPrepareModel with the IOT_ADS_PAY_PREPARE action and turns a result string
 * into an IotAdsPayPrepareCode.
 */
package com.alipay.android.phone.inside.api.model.iotads;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotads.IotAdsPayPrepareCode;

class IotAdsPayPrepareModel$1 implements IBizOperation<IotAdsPayPrepareCode> {
    final IotAdsPayPrepareModel model;
    
    @Override
    public IotAdsPayPrepareCode parseResultCode(final String s, final String s2) {
        return IotAdsPayPrepareCode.parse(s2);
    }
    
    IotAdsPayPrepareModel$1(final IotAdsPayPrepareModel model) {
        this.model = model;
    }
    
    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_ADS_PAY_PREPARE;
    }
}
