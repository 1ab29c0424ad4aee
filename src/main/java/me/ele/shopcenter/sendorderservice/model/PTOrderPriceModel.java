/*
 * Holds the estimated fee for a one-off order before it is published. The top-level object carries
 * the distance and its display text, the payable amount as text, coupon and discount flags, weight
 * and city, and references to nested objects for the price breakdown, the coupon, the obstacle,
 * the insurance notice and extended info. Integer flags become booleans by comparing them with 1.
 * Most members are plain getters and setters with no checks, so values reach callers exactly as
 * they were filled.
 */
package me.ele.shopcenter.sendorderservice.model;

import android.text.TextUtils;

import java.util.List;

import me.ele.shopcenter.commonservice.model.TipInfoModel;

/**
 * 散单发布时预估费用结构
 */
public class PTOrderPriceModel {

    // { "counp_id":0, "show_message":"减免6.00元", "counp_flag":1} *flag 有合适的

    public int counp_id;

    public PriceInfo price_info;

    /**
     * Starts as an empty string, so reading it before anything fills it gives "" rather than null.
     */
    public String show_message = "";

    /**
     * Private, with a getter and no setter, so it stays null unless something writes the field
     * directly; obstacle, showPriceList, pressureBlanceMsg and canAddTip have no setter either.
     */
    private InsuranceNoticeInfo insurance_notice_info;

    public TipInfoModel tip_notice_info;

    public int counp_flag;

    private Obstacle obstacle;

    public float distance;

    //距离展示文字
    public String show_distance;

    //支付总金额
    public String show_pay_price;

    //是否支持优惠券
    public int coupon_vaild;

    //预加载的优惠券id
    public int pk_id;

    public int coupon_count;

    /**
     * The top-level coupon_vaild, pk_id and coupon_count are separate from the like-named fields
     * inside CouponInfo, and isCouponVaild reads only the top-level coupon_vaild.
     */
    public CouponInfo coupon_info;

    //1: 支持优惠 0：不支持优惠券
    public int charge_vaild;

    /**
     * getShow_price_list returns this reference as is, so callers get null when nothing filled it,
     * and any change they make to the list changes the stored one.
     */
    private List<PriceHintInfo> showPriceList;

    //重量
    public int weight;

    //城市
    public int city_id;

    //扩展字段
    public ExtendInfo extend_info;

    //预估费用规则
    public String pricerule_from;

    //赚送方式
    public String zhuansong_from;

    private String pressureBlanceMsg;

    /**
     * Defaults to false, so isCanAddTip reports false until the field is filled.
     */
    private boolean canAddTip;

    public CouponInfo getCoupon_info() {
        return coupon_info;
    }

    public Obstacle getObstacle() {
        return obstacle;
    }

    public TipInfoModel getTipInfoModel() {
        return tip_notice_info;
    }

    public InsuranceNoticeInfo getInsuranceNoticeInfo() {
        return insurance_notice_info;
    }

    public boolean isCanAddTip() {
        return canAddTip;
    }

    public int getCounp_flag() {
        return counp_flag;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getShow_distance() {
        return show_distance;
    }

    public String getShow_pay_price() {
        return show_pay_price;
    }

    //优惠是否生效
    public boolean isChargeValid() {
        // Only the exact value 1 counts: 0, 2 or the default 0 of an unfilled field all give
        // false; isCouponVaild below follows the same rule.
        return charge_vaild == 1;
    }

    public boolean isCouponVaild() {
        return coupon_vaild == 1;
    }

    public List<PriceHintInfo> getShow_price_list() {
        return showPriceList;
    }

    public PriceInfo getPrice_info() {
        return price_info;
    }

    public void setPrice_info(PriceInfo price_info) {
        this.price_info = price_info;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public ExtendInfo getExtend_info() {
        return extend_info;
    }

    public void setExtend_info(ExtendInfo extend_info) {
        this.extend_info = extend_info;
    }

    public void setCounp_flag(int counp_flag) {
        this.counp_flag = counp_flag;
    }

    public String getPressureBlanceMsg() {
        return pressureBlanceMsg;
    }

    /**
     * Declared static, unlike the other nested classes, so it can be created without a
     * PTOrderPriceModel instance.
     */
    public static class Obstacle {
        private String name;
        private String icon_url;

        public String getIcon_url() {
            return icon_url;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Non-static inner class: each instance keeps a reference to an enclosing PTOrderPriceModel,
     * and code outside the class must create it as outer.new CouponInfo(); PriceInfo, ExtendInfo,
     * PriceDetail and InsuranceNoticeInfo work the same way.
     */
    public class CouponInfo {
        //pk_id
        private int pk_id;

        //counp_id
        private int counp_id;

        //优惠券描述
        private String coupon_desc;

        //是否可以填写优惠券
        private int coupon_vaild;

        private int discount_type;

        private int coupon_count;

        private int showActivity;

        public int getCounp_id() {
            return counp_id;
        }

        public int getDiscount_type() {
            return discount_type;
        }

        public int getPk_id() {
            return pk_id;
        }

        public int getCoupon_count() {
            return coupon_count;
        }

        public int getCoupon_vaild() {
            return coupon_vaild;
        }

        public boolean isCouponInfoVaild() {
            // Compares with 1 like the outer flag helpers, while getCoupon_vaild returns the raw
            // int for callers that need other values.
            return coupon_vaild == 1;
        }

        public String getCoupon_desc() {
            return coupon_desc;
        }

        public boolean showActivity() {
            // Shares its name with the int field showActivity and returns true only when that
            // field equals 1.
            return showActivity == 1;
        }
    }

    /**
     * Mixes numeric amounts (float for most prices, int for tip_price) with ready-made display
     * strings such as show_total_price; nothing here keeps the two in step, so setting one leaves
     * the other unchanged.
     */
    public class PriceInfo {
        //小费
        public int tip_price;

        //总费用
        public float total_price;

        //重量费用
        public float weight_price;

        //距离费用
        public float distance_price;

        //支付金额
        public float pay_price;

        //提示语
        public String premium_reason;

        public float product_price;

        private String obstacle_price;

        //保价
        private String good_insure_price;

        //赠送金额
        public float newuser_price;

        public float discount_total_price;

        public String show_total_price;

        public String show_tip_price;

        public String show_discount_total_price;

        public String show_pay_price;

        private String unSupportDiscountPrice;

        public int weight;

        public String showOriginPrice;

        public float coupon_price;

        public String getObstacle_price() {
            return obstacle_price;
        }

        public String getGood_insure_price() {
            return good_insure_price;
        }

        public void setDistance_price(float distance_price) {
            this.distance_price = distance_price;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getTip_price() {
            return tip_price;
        }

        public float getTotal_price() {
            return total_price;
        }

        public float getPay_price() {
            return pay_price;
        }

        public String getShow_discount_total_price() {
            return show_discount_total_price;
        }

        public String getShow_pay_price() {
            return show_pay_price;
        }

        public String getShow_origin_price() {
            // Maps both null and empty to "", so callers never receive null; for example, null
            // returns "" and "12.00" returns "12.00".
            return TextUtils.isEmpty(showOriginPrice) ? "" : showOriginPrice;
        }

        public String getUnSupportDiscountPrice() {
            return unSupportDiscountPrice;
        }

        public int getWeight() {
            return weight;
        }
    }

    public class ExtendInfo {

        public int market_id;

        public int new_flag;

        public int getMarket_id() {
            return market_id;
        }

        public void setMarket_id(int market_id) {
            this.market_id = market_id;
        }

        public int getNew_flag() {
            return new_flag;
        }

        public void setNew_flag(int new_flag) {
            this.new_flag = new_flag;
        }
    }

    /**
     * No field in this class references it; it pairs a name and an int type with a string value.
     */
    public class PriceDetail {
        public String name;
        public int type;
        public String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Reached through getInsuranceNoticeInfo; when unfilled, need_notice reads false and show_msg
     * reads null.
     */
    public class InsuranceNoticeInfo {
        private boolean need_notice;

        private String show_msg;

        public boolean isNeed_notice() {
            return need_notice;
        }

        public String getShow_msg() {
            return show_msg;
        }
    }
}
