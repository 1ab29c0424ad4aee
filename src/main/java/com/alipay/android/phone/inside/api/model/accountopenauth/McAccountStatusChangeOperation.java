/*
 * Carries a McAccountStatusChangeModel under the MC_ACCOUNT_STATUS_CHANGE action and parses
 * result-code strings into McAccountChangeCode values for the IBizOperation contract.
 */
package com.alipay.android.phone.inside.api.model.accountopenauth;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.accountopenauth.McAccountChangeCode;

class McAccountStatusChangeOperation implements IBizOperation<McAccountChangeCode> {

    final McAccountStatusChangeModel model;

    McAccountStatusChangeOperation(McAccountStatusChangeModel model) {
        this.model = model;
    }

    /**
     * Ignores resultCodeKey and hands just the value to McAccountChangeCode.parse, whose handling
     * of unknown strings sets the result.
     */
    @Override
    public McAccountChangeCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return McAccountChangeCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.MC_ACCOUNT_STATUS_CHANGE;
    }
}
