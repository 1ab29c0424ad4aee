/*
 * Ties an AOAuthModel to the ALIPAY_OAUTH action and maps result-code strings to AOAuthCode values
 * as an IBizOperation.
 */
package com.alipay.android.phone.inside.api.model.accountopenauth;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.accountopenauth.AOAuthCode;

class AOAuthOperation implements IBizOperation<AOAuthCode> {

    final AOAuthModel model;

    AOAuthOperation(AOAuthModel model) {
        this.model = model;
    }

    /**
     * The key argument is unused; only resultCodeValue reaches AOAuthCode.parse, which decides the
     * returned code.
     */
    @Override
    public AOAuthCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return AOAuthCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.ALIPAY_OAUTH;
    }
}
