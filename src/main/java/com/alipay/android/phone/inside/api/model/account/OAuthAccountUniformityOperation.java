/*
 * Binds an OAuthAccountUniformityModel to the OAUTH_ACCOUNT_UNIFORMITY action and turns returned
 * result-code strings into OAuthAccountUniformityCode values through the IBizOperation contract.
 */
package com.alipay.android.phone.inside.api.model.account;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.account.OAuthAccountUniformityCode;

class OAuthAccountUniformityOperation implements IBizOperation<OAuthAccountUniformityCode> {

    final OAuthAccountUniformityModel model;

    OAuthAccountUniformityOperation(OAuthAccountUniformityModel model) {
        this.model = model;
    }

    /**
     * Only the value is read; resultCodeKey is ignored, and how unknown values map is left to
     * OAuthAccountUniformityCode.parse.
     */
    @Override
    public OAuthAccountUniformityCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return OAuthAccountUniformityCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.OAUTH_ACCOUNT_UNIFORMITY;
    }
}
