/*
 * Takes a captcha token from the parsed model and passes it to onGetToken; every server failure
 * goes unchanged to onFail.
 */
package com.baidu.waimai.pass.http;

import android.text.TextUtils;

import com.baidu.waimai.pass.model.CaptchaTokenModel;

public class CaptchaTokenCallback extends BaseCallback<CaptchaTokenModel> {
    void onFailure(int errno, String errMsg, String subInfo) {
        // 其他错误
        onFail(errno, errMsg);
    }

    void onSuccess(CaptchaTokenModel model) {
        // A null model or an empty token fails with errno -1.
        if (model == null || TextUtils.isEmpty(model.getToken())) {
            onFail(-1, "图片验证码解析失败：-1006");
        } else {
            onGetToken(model.getToken());
        }
    }

    public void onFail(int errno, String errMsg) {
    }

    public void onGetToken(String token) {
    }
}
