/*
 * Public-field result of a captcha submission: a code, a message and an order source.
 */
package me.ele.shopcenter.model.oneclick;

public class CaptchaSubmitResult {

    public String code;
    public String orderSource;
    public String msg;
}
