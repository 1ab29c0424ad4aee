package me.ele.shopcenter.account.model;

import java.io.Serializable;

/**
 * Answer of a code request or of an account change: the server's message for the user.
 */
public class AccountDisableModel implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
