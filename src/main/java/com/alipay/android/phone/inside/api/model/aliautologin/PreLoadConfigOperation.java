/*
 * Attaches a PreLoadConfigModel to the PRE_LOAD_CONFIG_ACTION action and parses result-code
 * strings into PreLoadConfigCode values through the IBizOperation contract.
 */
package com.alipay.android.phone.inside.api.model.aliautologin;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.aliautologin.PreLoadConfigCode;

class PreLoadConfigOperation implements IBizOperation<PreLoadConfigCode> {

    final PreLoadConfigModel model;

    PreLoadConfigOperation(PreLoadConfigModel model) {
        this.model = model;
    }

    /**
     * Discards resultCodeKey and returns whatever PreLoadConfigCode.parse yields for the value
     * string.
     */
    @Override
    public PreLoadConfigCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return PreLoadConfigCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.PRE_LOAD_CONFIG_ACTION;
    }
}
