/*
 * Wraps an AlipayFuncListModel for the ALIPAY_FUNC_LIST action and turns result-code strings into
 * AlipayFuncListCode values as an IBizOperation.
 */
package com.alipay.android.phone.inside.api.model.afunc;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.afunc.AlipayFuncListCode;

class AlipayFuncListOperation implements IBizOperation<AlipayFuncListCode> {

    final AlipayFuncListModel model;

    AlipayFuncListOperation(AlipayFuncListModel model) {
        this.model = model;
    }

    /**
     * resultCodeKey is not consulted; the returned code comes solely from AlipayFuncListCode.parse
     * applied to the value string.
     */
    @Override
    public AlipayFuncListCode parseResultCode(String resultCodeKey, String resultCodeValue) {
        return AlipayFuncListCode.parse(resultCodeValue);
    }

    @Override
    public ActionEnum getAction() {
        return ActionEnum.ALIPAY_FUNC_LIST;
    }
}
