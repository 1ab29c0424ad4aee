package com.baidu.waimai.rider.base.model;

/** The signed-in user's information, cached by CacheManager. */
public class LoginConfigModel {

    private String phone;
    private String account_id;
    // "1" when the server has the user's push messages switched on.
    private String msg_switch;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccount_id() {
        return account_id;
    }

    public boolean isMsgSwitchOpen() {
        return "1".equals(msg_switch);
    }
}
