/*
 * Describes one recharge option group: a title pair, the recharge and coupon flags, and a list of
 * ChargeCouponItem rows. Each row carries its own copy of those flags plus a list of CouponItem
 * entries. Every flag is text, and the class declares the two text values used for has_activity.
 */
package me.ele.shopcenter.model;

import java.util.List;

/**
 * Desc:VIP充值&优惠券列表数据
 */
public class PTChargeCouponModel {

    /**
     * Compare has_activity to these constants with equals. A null value, or any other value,
     * matches neither constant.
     */
    public static final String HAS_ACTIVITY_TRUE = "1";// 是否赠送优惠券 1：是
    public static final String HAS_ACTIVITY_FALSE = "0";// 是否赠送优惠券 0：否


    /**
     * title, sub_title and list have no accessors and are read as public fields.
     */
    public String title;
    public String sub_title;
    public String recharge_value;// 充值标识 1：充值 2：兑换
    public String has_activity;// 是否赠送优惠券 0：否 1：是
    public String coupon_info;// 赠送优惠券信息 描述
    public List<ChargeCouponItem> list;

    public String getRecharge_value() {
        return recharge_value;
    }

    public void setRecharge_value(String recharge_value) {
        this.recharge_value = recharge_value;
    }

    public String getHas_activity() {
        return has_activity;
    }

    public void setHas_activity(String has_activity) {
        this.has_activity = has_activity;
    }

    public String getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    /**
     * A static nested class, so it can be created without an outer PTChargeCouponModel, unlike the
     * inner classes in PTBindStatusModel.
     */
    public static class ChargeCouponItem {
        public String sum;// 充值金额
        public String recharge_value;// 充值标识 1：充值 2：兑换
        public String has_activity;// 是否赠送优惠券 0：否 1：是
        public String coupon_info;// 赠送优惠券信息 描述
        public List<CouponItem> coupons;// 优惠券列表

        /**
         * Holds data only. Every value, including amounts and times, is a String, and nothing here
         * parses it.
         */
        public static class CouponItem {
            public String num;// 优惠券数量
            public String name;// 优惠券名称
            public String value;// 优惠金额
            public String unit;// 价格单位
            public String exp;// 优惠券门槛
            public String start;// 优惠券领取开始时间
            public String end;// 优惠券领取结束时间
            public String limit;// 限制标签（是否满减券等）

        }
    }
}
