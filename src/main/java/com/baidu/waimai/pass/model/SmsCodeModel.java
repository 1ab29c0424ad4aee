package com.baidu.waimai.pass.model;

/** A sent SMS code: the seconds until another may be asked for. */
public class SmsCodeModel {

    private String count;

    public String getCount() {
        return count;
    }
}
