/*
 * Response model, extending BaseModel, that reports whether the user still has to set a password.
 */
package me.ele.shopcenter.account.model.response;

import me.ele.shopcenter.base.model.BaseModel;

public class PTNeedPasswordModel extends BaseModel {
    private boolean needSetPassword;

    public boolean isNeedSetPassword() {
        return needSetPassword;
    }
}
