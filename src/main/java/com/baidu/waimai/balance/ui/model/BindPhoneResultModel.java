package com.baidu.waimai.balance.ui.model;

/** The phone number bound by the server. */
public class BindPhoneResultModel {
    private String bindPhone;

    public String getBindPhone() {
        return bindPhone;
    }
}
