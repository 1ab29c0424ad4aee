/*
 * Serializable pair of shop_id and verify_id, set once in the constructor; the fields are private
 * and there are no setters, so this class offers no way to change them afterwards.
 */
package me.ele.shopcenter.model;

import java.io.Serializable;

/**
 * 个人认证结果返回实体类
 */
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
