package me.ele.im.uikit.coupon;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商家给用户发的优惠券
 */
public class CouponDataBean implements Serializable {
    public String bizId;
    public String couponName;
    public BigDecimal amount;
    public BigDecimal threshold;
    /** Days the coupon stays valid. */
    public int duration;
    public String imPaaSUserId;
    public String elemeImPaaSUserId;
    public String shopId;
}
