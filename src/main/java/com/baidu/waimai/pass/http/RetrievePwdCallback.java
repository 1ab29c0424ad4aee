/*
 * Reports password retrieval: any success calls onRetrieveSuccess and every server error goes
 * unchanged to onFail.
 */
package com.baidu.waimai.pass.http;

public class RetrievePwdCallback extends BaseCallback<Void> {
    void onFailure(int errno, String errMsg, String subInfo) {
        onFail(errno, errMsg);
    }

    void onSuccess(Void model) {
        onRetrieveSuccess();
    }

    public void onFail(int errno, String errMsg) {
    }

    public void onRetrieveSuccess() {
    }
}
