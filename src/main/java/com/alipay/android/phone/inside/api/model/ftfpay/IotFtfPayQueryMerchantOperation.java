/*
 * Wraps an IotFtfPayQueryMerchantModel for the IOT_FTF_PAY_QUERY_MERCHANT action and parses
 * result-code strings into IotFtfPayQueryMerchantCode values for IBizOperation callers.
 */
package com.alipay.android.phone.inside.api.model.ftfpay;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.ftfpay.IotFtfPayQueryMerchantCode;

class IotFtfPayQueryMerchantOperation implements IBizOperation<IotFtfPayQueryMerchantCode> {

    final IotFtfPayQueryMerchantModel model;

    IotFtfPayQueryMerchantOperation(IotFtfPayQueryMerchantModel model) {
        this.model = model;
    }

    /**
     * Only the value string reaches IotFtfPayQueryMerchantCode.parse; resultCodeKey never affects
     * the returned code.
     */
    @Override
    public IotFtfPayQueryMerchantCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return IotFtfPayQueryMerchantCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.IOT_FTF_PAY_QUERY_MERCHANT;
    }
}
