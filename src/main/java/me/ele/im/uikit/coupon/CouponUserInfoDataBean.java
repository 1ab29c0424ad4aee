package me.ele.im.uikit.coupon;

import java.io.Serializable;

/**
 * 领券用户的信息
 */
public class CouponUserInfoDataBean implements Serializable {
    public String bizId;
    public String userTitle;
    public String mobile4;
}
