/*
 * Holds one telephone string, exposed only through getTel.
 */
package me.ele.shopcenter.orderservice.model;

public class PTAnonymousModel {
    private String tel;

    public String getTel() {
        return tel;
    }
}
