/*
 * Links an IotFtfPayModel to the IOT_FTF_PAY action and maps result-code strings to IotFtfPayCode
 * values under IBizOperation.
 */
package com.alipay.android.phone.inside.api.model.ftfpay;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.ftfpay.IotFtfPayCode;

class IotFtfPayOperation implements IBizOperation<IotFtfPayCode> {

    final IotFtfPayModel model;

    IotFtfPayOperation(IotFtfPayModel model) {
        this.model = model;
    }

    /**
     * Ignores the key and returns IotFtfPayCode.parse of the value, which also decides unknown
     * strings.
     */
    @Override
    public IotFtfPayCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return IotFtfPayCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_FTF_PAY;
    }
}
