package com.baidu.waimai.pass.model;

/** The token of a captcha image. */
public class CaptchaTokenModel {

    private String token;

    public String getToken() {
        return token;
    }
}
