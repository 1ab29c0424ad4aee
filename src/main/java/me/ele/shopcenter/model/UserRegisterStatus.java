/*
 * Holds a registration flag. The constants define 0 for not registered and 1 and 2 for the two
 * kinds of registration.
 */
package me.ele.shopcenter.model;

public class UserRegisterStatus {

    public final static int REGISTER_NULL = 0;
    public final static int REGISTER_SHOP_CENTER = 1;
    public final static int REGISTER_NAPOS = 2;


    private int flag;

    public int getFlag() {
        return flag;
    }
}
