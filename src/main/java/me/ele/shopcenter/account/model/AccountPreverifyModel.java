package me.ele.shopcenter.account.model;

import java.io.Serializable;

/**
 * The answer to a code check before an account change: the server's message.
 */
public class AccountPreverifyModel implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
