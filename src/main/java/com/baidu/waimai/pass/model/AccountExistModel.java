package com.baidu.waimai.pass.model;

/** An existing account: the phone it is bound to. */
public class AccountExistModel {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
