/*
 * Pairs an IotAdsPayResultModel with the IOT_ADS_PAY_RESULT action and turns a result string into
 * an IotAdsPayResultCode.
 */
package com.alipay.android.phone.inside.api.model.iotads;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotads.IotAdsPayResultCode;

class IotAdsPayResultModel$1 implements IBizOperation<IotAdsPayResultCode> {
    final IotAdsPayResultModel model;
    
    @Override
    public IotAdsPayResultCode parseResultCode(final String s, final String s2) {
        return IotAdsPayResultCode.parse(s2);
    }
    
    IotAdsPayResultModel$1(final IotAdsPayResultModel model) {
        this.model = model;
    }
    
    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_ADS_PAY_RESULT;
    }
}
