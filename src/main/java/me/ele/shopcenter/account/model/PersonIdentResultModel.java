/*
 * Carries a shop id and a verification id as a Serializable pair that is set once in the
 * constructor and has no setters.
 */
package me.ele.shopcenter.account.model;

import java.io.Serializable;

public class PersonIdentResultModel implements Serializable {

    private String shop_id;
    private String verify_id;

    public PersonIdentResultModel(String shop_id, String verify_id) {
        this.shop_id = shop_id;
        this.verify_id = verify_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getVerify_id() {
        return verify_id;
    }
}
