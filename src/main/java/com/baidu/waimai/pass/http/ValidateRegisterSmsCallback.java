/*
 * Reports validation of a registration SMS code: success calls onValidateSuccess, and any server
 * error goes to onFail.
 */
package com.baidu.waimai.pass.http;

public class ValidateRegisterSmsCallback extends BaseCallback<Void> {
    void onFailure(int errno, String errMsg, String subInfo) {
        onFail(errno, errMsg);
    }

    void onSuccess(Void model) {
        onValidateSuccess();
    }

    public void onFail(int errno, String errMsg) {
    }

    public void onValidateSuccess() {
    }
}
