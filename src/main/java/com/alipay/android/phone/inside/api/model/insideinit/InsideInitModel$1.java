/*
 * Pairs an InsideInitModel with the INSIDE_INIT action and turns a result string into an
 * InsideInitCode for that action.
 */
package com.alipay.android.phone.inside.api.model.insideinit;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.insideinit.InsideInitCode;

class InsideInitModel$1 implements IBizOperation<InsideInitCode> {
    final InsideInitModel model;
    
    @Override
    public InsideInitCode parseResultCode(final String s, final String s2) {
        return InsideInitCode.parse(s2);
    }
    
    InsideInitModel$1(final InsideInitModel model) {
        this.model = model;
    }
    
    @Override
    public ActionEnum getAction() {
        return ActionEnum.INSIDE_INIT;
    }
}
