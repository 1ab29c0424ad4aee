/*
 * Decodes the data field into a captcha Bitmap through Util.string2Bitmap and reports it by
 * onCaptchaSuccess; errno 3002 goes to onCaptchaExpire and other failures go to onFail.
 */
package com.baidu.waimai.pass.http;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.waimai.pass.util.Util;

public class CaptchaCallback extends BaseCallback<String> implements CaptchaExpireAware {
    void onFailure(int errno, String errMsg, String subInfo) {
        if (errno == 3002) {
            // 3002:图形验证码过期
            onCaptchaExpire(errMsg);
        } else {
            // 其他错误
            onFail(errno, errMsg);
        }
    }

    @Override
    void onSuccess(String bmpString) {
        // An empty string and an undecodable one both fail with errno -1, told apart by the codes
        // -1004 and -1005 in the message.
        if (TextUtils.isEmpty(bmpString)) {
            onFail(-1, "图片验证码解析失败：-1004");
        } else {
            Bitmap bitmap = Util.string2Bitmap(bmpString);
            if (bitmap == null) {
                onFail(-1, "图片验证码解析失败：-1005");
            } else {
                onCaptchaSuccess(bitmap);
            }
        }
    }

    public void onFail(int errno, String errMsg) {
    }

    @Override
    public void onCaptchaExpire(String errMsg) {
    }

    public void onCaptchaSuccess(Bitmap bitmap) {
    }
}
