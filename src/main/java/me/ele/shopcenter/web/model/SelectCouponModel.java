/*
 * Read-only pair of strings naming a selected coupon: couponId and pkId.
 */
package me.ele.shopcenter.web.model;

public class SelectCouponModel {

    private String couponId;
    private String pkId;

    public String getCouponId() {
        return couponId;
    }

    public String getPkId() {
        return pkId;
    }
}
