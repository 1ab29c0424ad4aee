/*
 * Hook for callbacks that report an expired image captcha, errno 3002 in CaptchaCallback.
 */
package com.baidu.waimai.pass.http;

public interface CaptchaExpireAware {
    void onCaptchaExpire(String errMsg);
}
