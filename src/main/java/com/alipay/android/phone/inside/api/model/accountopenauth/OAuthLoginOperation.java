/*
 * Links an OAuthLoginModel to the ALIPAY_OPEN_AUTH_LOGIN action and converts result-code strings
 * into OAuthLoginCode values through IBizOperation.
 */
package com.alipay.android.phone.inside.api.model.accountopenauth;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.accountopenauth.OAuthLoginCode;

class OAuthLoginOperation implements IBizOperation<OAuthLoginCode> {

    final OAuthLoginModel model;

    OAuthLoginOperation(OAuthLoginModel model) {
        this.model = model;
    }

    /**
     * Only resultCodeValue matters here; the key is dropped and OAuthLoginCode.parse produces the
     * code.
     */
    @Override
    public OAuthLoginCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return OAuthLoginCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.ALIPAY_OPEN_AUTH_LOGIN;
    }
}
