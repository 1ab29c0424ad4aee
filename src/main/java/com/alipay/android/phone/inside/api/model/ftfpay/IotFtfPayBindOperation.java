/*
 * Pairs an IotFtfPayBindModel with the IOT_FTF_PAY_BIND action and maps result-code strings into
 * IotFtfPayBindCode values as an IBizOperation.
 */
package com.alipay.android.phone.inside.api.model.ftfpay;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.ftfpay.IotFtfPayBindCode;

class IotFtfPayBindOperation implements IBizOperation<IotFtfPayBindCode> {

    final IotFtfPayBindModel model;

    IotFtfPayBindOperation(IotFtfPayBindModel model) {
        this.model = model;
    }

    /**
     * resultCodeKey is ignored; the code returned depends only on IotFtfPayBindCode.parse of the
     * value.
     */
    @Override
    public IotFtfPayBindCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return IotFtfPayBindCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_FTF_PAY_BIND;
    }
}
