/*
 * Keeps an IotFtfPayGenSerialNoModel under the IOT_FTF_PAY_GEN_SERIAL_NO action and converts
 * result-code strings into IotFtfPayGenSerialNoCode values as an IBizOperation.
 */
package com.alipay.android.phone.inside.api.model.ftfpay;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.ftfpay.IotFtfPayGenSerialNoCode;

class IotFtfPayGenSerialNoOperation implements IBizOperation<IotFtfPayGenSerialNoCode> {

    final IotFtfPayGenSerialNoModel model;

    IotFtfPayGenSerialNoOperation(IotFtfPayGenSerialNoModel model) {
        this.model = model;
    }

    /**
     * resultCodeKey is dropped; the returned code is whatever IotFtfPayGenSerialNoCode.parse gives
     * for the value string.
     */
    @Override
    public IotFtfPayGenSerialNoCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return IotFtfPayGenSerialNoCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_FTF_PAY_GEN_SERIAL_NO;
    }
}
