/*
 * Pairs an AFastOAuthModel with the ALIPAY_FAST_OAUTH action and converts result-code strings into
 * AFastOAuthCode values for IBizOperation callers.
 */
package com.alipay.android.phone.inside.api.model.accountopenauth;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.accountopenauth.AFastOAuthCode;

class AFastOAuthOperation implements IBizOperation<AFastOAuthCode> {

    final AFastOAuthModel model;

    AFastOAuthOperation(AFastOAuthModel model) {
        this.model = model;
    }

    /**
     * resultCodeKey plays no part; the result depends only on AFastOAuthCode.parse of the value.
     */
    @Override
    public AFastOAuthCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return AFastOAuthCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.ALIPAY_FAST_OAUTH;
    }
}
