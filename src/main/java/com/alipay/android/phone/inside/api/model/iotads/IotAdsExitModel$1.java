/*
 * Pairs an IotAdsExitModel with the IOT_ADS_EXIT action and maps a result string to an
 * IotAdsExitCode.
 */
package com.alipay.android.phone.inside.api.model.iotads;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotads.IotAdsExitCode;

class IotAdsExitModel$1 implements IBizOperation<IotAdsExitCode> {
    final IotAdsExitModel model;
    
    @Override
    public IotAdsExitCode parseResultCode(final String s, final String s2) {
        return IotAdsExitCode.parse(s2);
    }
    
    IotAdsExitModel$1(final IotAdsExitModel model) {
        this.model = model;
    }
    
    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_ADS_EXIT;
    }
}
