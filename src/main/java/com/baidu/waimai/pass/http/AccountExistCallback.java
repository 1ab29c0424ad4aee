/*
 * Routes an account-existence response to hooks that callers override: the parsed model goes to
 * onAccountExist, errno 3009 goes to onPhoneNoBind, and any other error goes to onFail.
 */
package com.baidu.waimai.pass.http;

import com.baidu.waimai.pass.model.AccountExistModel;

public class AccountExistCallback extends BaseCallback<AccountExistModel> {
    void onFailure(int errno, String errMsg, String subInfo) {
        if (3009 == errno) {
            onPhoneNoBind(errMsg);
        } else {
            // 其他错误
            onFail(errno, errMsg);
        }
    }

    void onSuccess(AccountExistModel model) {
        if (model == null) {
            // A null model is reported to onFail as errno -1.
            onFail(-1, "获取手机失败");
        } else {
            onAccountExist(model);
        }
    }

    public void onFail(int errno, String errMsg) {
    }

    public void onAccountExist(AccountExistModel model) {
    }

    public void onPhoneNoBind(String errMsg) {
    }
}
