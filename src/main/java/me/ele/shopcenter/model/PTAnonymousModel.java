/*
 * Holds one telephone string, reached through the public field or its accessors.
 */
package me.ele.shopcenter.model;

public class PTAnonymousModel {
    public String tel;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
