package me.ele.shopcenter.model.lib;

import java.io.Serializable;

import me.ele.shopcenter.model.PTShipAddress;

/**
 * The settings the server hands a shop at sign-in; the default send address among them.
 */
public class LoginConfigModel implements Serializable {

    private PTShipAddress.AddressInfo default_address;

    public PTShipAddress.AddressInfo getDefault_address() {
        return default_address;
    }
}
