/*
 * Reports a phone change: success calls onModifySuccess, errno 1003 calls onWmussExpired, and
 * other errors go to onFail. Unlike ModifyPwdCallback, it leaves PassManager's cache untouched.
 */
package com.baidu.waimai.pass.http;

public class ModifyPhoneCallback extends BaseCallback<Void> implements WMussExpireAware {
    void onFailure(int errno, String errMsg, String subInfo) {
        if (errno == 1003) {
            // wmuss过期, 需要重新登录
            onWmussExpired(errMsg);
        } else {
            onFail(errno, errMsg);
        }
    }

    void onSuccess(Void model) {
        onModifySuccess();
    }

    public void onFail(int errno, String errMsg) {
    }

    public void onModifySuccess() {
    }

    @Override
    public void onWmussExpired(String errMsg) {
    }

}
