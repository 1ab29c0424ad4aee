package com.baidu.waimai.pass.model;

/** The token a validated SMS code gives, for the next step. */
public class SmsValidateModel {

    private String token;

    public String getToken() {
        return token;
    }
}
