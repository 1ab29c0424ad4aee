/*
 * Pairs an IotAdsInitModel with the IOT_ADS_INIT action and maps a result string to an
 * IotAdsInitCode.
 */
package com.alipay.android.phone.inside.api.model.iotads;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotads.IotAdsInitCode;

class IotAdsInitModel$1 implements IBizOperation<IotAdsInitCode> {
    final IotAdsInitModel model;
    
    @Override
    public IotAdsInitCode parseResultCode(final String s, final String s2) {
        return IotAdsInitCode.parse(s2);
    }
    
    IotAdsInitModel$1(final IotAdsInitModel model) {
        this.model = model;
    }
    
    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_ADS_INIT;
    }
}
