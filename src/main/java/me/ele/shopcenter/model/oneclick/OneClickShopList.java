/*
 * Holds two caller-supplied arrays, shop ids and shop names. It keeps and returns the same array
 * references it was given, so a change made through one holder of an array is seen by every other.
 */
package me.ele.shopcenter.model.oneclick;

public class OneClickShopList{
    private String[] shopIdArr;
    private String[] shopNameArr;

    public OneClickShopList(String[] shopIdArr, String[] shopNameArr){
        this.shopIdArr = shopIdArr;
        this.shopNameArr = shopNameArr;
    }

    public String[] getShopIdArr() {
        return shopIdArr;
    }

    public String[] getShopNameArr() {
        return shopNameArr;
    }
}
