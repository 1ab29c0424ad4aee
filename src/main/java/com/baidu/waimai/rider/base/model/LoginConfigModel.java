package com.baidu.waimai.rider.base.model;

import me.ele.shopcenter.model.PTShipAddress;

/**
 * The signed-in user's information and settings as the server sends them after sign-in (user/info),
 * cached by CacheManager; the default send address among them.
 */
public class LoginConfigModel {

    private String phone;
    private String account_id;
    private String retailer_name;
    // "1" when the server has the user's push messages switched on.
    private String msg_switch;
    private DefaultAddressInfo default_address;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** The shop's name. */
    public String getRetailer_name() {
        return retailer_name;
    }

    public String getAccount_id() {
        return account_id;
    }

    public DefaultAddressInfo getDefault_address() {
        return default_address;
    }

    public boolean isMsgSwitchOpen() {
        return "1".equals(msg_switch);
    }

    /** The shop's default send address. */
    public static class DefaultAddressInfo extends PTShipAddress.AddressInfo {
    }
}
