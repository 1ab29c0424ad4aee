package me.ele.shopcenter.account.model;

import java.io.Serializable;

/**
 * Answer of a verification step that carries no data of its own; success is the answer. The BD
 * screens also read its "success" field ("true" when the code was sent or accepted).
 */
public class PTAuthorCodeModel implements Serializable {
    private String success;

    public String getSuccess() {
        return success;
    }
}
