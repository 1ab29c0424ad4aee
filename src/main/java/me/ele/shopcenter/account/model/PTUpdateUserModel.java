package me.ele.shopcenter.account.model;

import java.io.Serializable;

/**
 * Answer of a verification step that carries no data of its own; success is the answer.
 */
public class PTUpdateUserModel implements Serializable {
    /** "true" when the step succeeded (the SMS-code request of the BD login). */
    private String result;

    public String getResult() {
        return result;
    }
}
