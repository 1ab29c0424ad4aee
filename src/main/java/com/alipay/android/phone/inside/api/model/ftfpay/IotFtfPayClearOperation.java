/*
 * Binds an IotFtfPayClearModel to the IOT_FTF_PAY_CLEAR action and turns result-code strings into
 * IotFtfPayClearCode values through the IBizOperation contract.
 */
package com.alipay.android.phone.inside.api.model.ftfpay;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.ftfpay.IotFtfPayClearCode;

class IotFtfPayClearOperation implements IBizOperation<IotFtfPayClearCode> {

    final IotFtfPayClearModel model;

    IotFtfPayClearOperation(IotFtfPayClearModel model) {
        this.model = model;
    }

    /**
     * Only resultCodeValue is used; how unknown values map is left to IotFtfPayClearCode.parse.
     */
    @Override
    public IotFtfPayClearCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return IotFtfPayClearCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_FTF_PAY_CLEAR;
    }
}
