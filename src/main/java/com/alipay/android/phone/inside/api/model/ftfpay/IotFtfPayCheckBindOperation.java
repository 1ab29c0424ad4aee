/*
 * Couples an IotFtfPayCheckBindModel with the IOT_FTF_PAY_CHECK_BIND action and parses result-code
 * strings into IotFtfPayCheckBindCode values for IBizOperation.
 */
package com.alipay.android.phone.inside.api.model.ftfpay;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.ftfpay.IotFtfPayCheckBindCode;

class IotFtfPayCheckBindOperation implements IBizOperation<IotFtfPayCheckBindCode> {

    final IotFtfPayCheckBindModel model;

    IotFtfPayCheckBindOperation(IotFtfPayCheckBindModel model) {
        this.model = model;
    }

    /**
     * The key argument has no effect; IotFtfPayCheckBindCode.parse of the value alone decides the
     * returned code.
     */
    @Override
    public IotFtfPayCheckBindCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return IotFtfPayCheckBindCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_FTF_PAY_CHECK_BIND;
    }
}
