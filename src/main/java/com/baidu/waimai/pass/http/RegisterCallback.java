/*
 * Passes a registered account to onRegister, and a null account or any server error to onFail;
 * unlike LoginCallback, it saves no session or token.
 */
package com.baidu.waimai.pass.http;

import com.baidu.waimai.pass.model.PassAccount;

public class RegisterCallback extends BaseCallback<PassAccount> {
    void onFailure(int errno, String errMsg, String subInfo) {
        onFail(errno, errMsg);
    }

    @Override
    void onSuccess(PassAccount account) {
        if (account != null) {
            onRegister(account);
        } else {
            onFail(-1, "注册失败，账号信息获取异常");
        }
    }

    public void onFail(int errno, String errMsg) {
    }

    public void onRegister(PassAccount account) {
    }
}
