/*
 * Holds an AlipayTokenTrustLoginModel for the ALIPAY_TOKEN_TRUST_LOGIN action and converts
 * result-code strings into AlipayTokenTrustLoginCode values for IBizOperation callers.
 */
package com.alipay.android.phone.inside.api.model.alipaytokentrustlogin;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.alipaytokentrustlogin.AlipayTokenTrustLoginCode;

class AlipayTokenTrustLoginOperation implements IBizOperation<AlipayTokenTrustLoginCode> {

    final AlipayTokenTrustLoginModel model;

    AlipayTokenTrustLoginOperation(AlipayTokenTrustLoginModel model) {
        this.model = model;
    }

    /**
     * Only the value string is passed on; resultCodeKey is unused, so two keys with the same value
     * give the same code.
     */
    @Override
    public AlipayTokenTrustLoginCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return AlipayTokenTrustLoginCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.ALIPAY_TOKEN_TRUST_LOGIN;
    }
}
