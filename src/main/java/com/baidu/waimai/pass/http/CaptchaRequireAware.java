/*
 * Hook LoginCallback calls on errno 3001, with the captcha token taken from the reply.
 */
package com.baidu.waimai.pass.http;

public interface CaptchaRequireAware {
    void onCaptchaRequire(String captchaToken, String errMsg);
}
