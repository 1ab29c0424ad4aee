/*
 * Associates an AliAutoLoginModel with the ALI_AUTO_LOGIN_DO_LOGIN action and maps result-code
 * strings to AliAutoLoginCode values under IBizOperation.
 */
package com.alipay.android.phone.inside.api.model.aliautologin;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.aliautologin.AliAutoLoginCode;

class AliAutoLoginOperation implements IBizOperation<AliAutoLoginCode> {

    final AliAutoLoginModel model;

    AliAutoLoginOperation(AliAutoLoginModel model) {
        this.model = model;
    }

    /**
     * The key is ignored; AliAutoLoginCode.parse of the value alone determines what is returned,
     * including for unrecognised strings.
     */
    @Override
    public AliAutoLoginCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return AliAutoLoginCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.ALI_AUTO_LOGIN_DO_LOGIN;
    }
}
