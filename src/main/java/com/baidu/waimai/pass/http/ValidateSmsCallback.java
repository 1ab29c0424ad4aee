/*
 * Validates an SMS code and hands the token from the parsed model to onValidateSuccess; server
 * errors go unchanged to onFail.
 */
package com.baidu.waimai.pass.http;

import android.text.TextUtils;

import com.baidu.waimai.pass.model.SmsValidateModel;

public class ValidateSmsCallback extends BaseCallback<SmsValidateModel> {
    void onFailure(int errno, String errMsg, String subInfo) {
        // 其他错误
        onFail(errno, errMsg);
    }

    void onSuccess(SmsValidateModel model) {
        // A null model or an empty token fails with errno -1.
        if (model == null || TextUtils.isEmpty(model.getToken())) {
            onFail(-1, "验证失败，token获取异常");
        } else {
            onValidateSuccess(model.getToken());
        }
    }

    public void onFail(int errno, String errMsg) {
    }

    public void onValidateSuccess(String token) {
    }
}
