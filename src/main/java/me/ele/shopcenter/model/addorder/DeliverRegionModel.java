/*
 * Holds a delivery quote for a region: region-wide values plus a list of DeliverModel entries.
 * Each entry is one delivery option with its price, timing, weight rule and availability. Fields
 * are only read through getters, and a few getters turn empty strings into defaults or flags.
 * DeliverModel and WeighRule are non-static inner classes, so each instance needs an enclosing
 * DeliverRegionModel.
 */
package me.ele.shopcenter.model.addorder;

import android.text.TextUtils;

import me.ele.shopcenter.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.List;

import me.ele.shopcenter.base.model.NameValue;

public class DeliverRegionModel {
    private String deliver_time_message;// 配送时间
    private List<String> category_items; // 物品类型
    private String commend_delivery_party; //推荐物流
    private String antispam_info;
    private String take_and_pay; // 是否免费给骑手买
    /**
     * Region-level distance, read separately from the distance each DeliverModel entry carries.
     */
    private String delivery_distance_meter;
    /**
     * SendOrderModel keeps one of these entries in its deliverModel field.
     */
    private List<DeliverModel> service_list;
    private String account_amount;

    public String getDeliver_time_message() {
        return deliver_time_message;
    }

    public List<String> getCategory_items() {
        return category_items;
    }

    public String getCommend_delivery_party() {
        // Null or empty becomes "", so callers always get a non-null string.
        return TextUtils.isEmpty(commend_delivery_party) ? "" : commend_delivery_party;
    }

    public String getAntispam_info() {
        return antispam_info;
    }

    public boolean isTake_and_pay() {
        // True only for exactly "1"; null, empty or any other value such as "0" gives false.
        return !TextUtils.isEmpty(take_and_pay) && "1".equals(take_and_pay);
    }

    public String getDelivery_distance_meter() {
        return delivery_distance_meter;
    }

    public List<DeliverModel> getService_list() {
        return service_list;
    }

    public String getAccount_amount() {
        // Null or empty becomes "0", so the amount is never blank.
        return TextUtils.isEmpty(account_amount) ? "0" : account_amount;
    }

    /**
     * One delivery option. Its price comes both as cents in final_price_cent and as a yuan string
     * in final_price_yuan, and the two yuan getters read different sources.
     */
    public class DeliverModel {
        private String delivery_distance_meter;// 配送距离
        private WeighRule weight_range;//重量规则
        private String delivery_time_cost;// 配送时长
        private String shop_deliver_region_id; //配送区域id
        private String no_discount_price_yuan;
        private String reduction_info;
        private String discount_info;
        private String premium_info;
        private String final_price_cent;   // 最终产品，分为单位
        private String final_price_yuan; //最终产品 ， 元为单位
        private List<NameValue> final_price_list;
        private String delivery_party; // 配送方account
        private String ui_name;
        private int usable;
        private String unavailable_reason;
        private int online_pay_usable; /// =1 在线支付可以用， =0,在线支付不能用

        public String getReduction_info() {
            return reduction_info;
        }

        public String getDiscount_info() {
            return discount_info;
        }

        public String getPremium_info() {
            return premium_info;
        }

        public String getNo_discount_price_yuan() {
            return no_discount_price_yuan;
        }

        public WeighRule getWeight_range() {
            return weight_range;
        }

        public String getFinal_price_cent() {
            return final_price_cent;
        }

        public String getDelivery_time_cost() {
            return delivery_time_cost;
        }

        public String getFinal_price_yuan() {
            // Derived from final_price_cent, not final_price_yuan: the cent string is parsed with
            // Util.parseDouble, divided by 100.0 and passed to TypeUtil.formatDecimal, so "1250"
            // becomes 12.5 before formatting.
            return ""+ TypeUtil.formatDecimal(Util.parseDouble(final_price_cent)/100.0);
        }

        /**
         * Returns final_price_yuan as received, with no conversion from cents.
         */
        public String getFinal_price_yuan_ui() {
            return final_price_yuan;
        }

        public List<NameValue> getFinal_price_list() {
            return final_price_list;
        }

        public String getUi_name() {
            return ui_name;
        }

        /**
         * Raw value; isUseable compares it to 1.
         */
        public int getUsable() {
            return usable;
        }

        public String getUnavailable_reason() {
            return unavailable_reason;
        }

        public boolean isUseable() {
            // True only when usable is 1; the int defaults to 0, so an unset value reads as
            // unusable.
            return 1 == usable;
        }

        public boolean isOnlinePayUseable() {
            // Same rule as isUseable: only 1 means online payment can be used, and an unset 0
            // means it cannot.
            return 1 == online_pay_usable;
        }

        public String getShop_deliver_region_id() {
            return shop_deliver_region_id;
        }

        public String getDelivery_distance_meter() {
            return delivery_distance_meter;
        }

        public String getDelivery_party() {
            return delivery_party;
        }
    }

    /**
     * Weight pricing thresholds, all held as strings; no getter parses them, so callers must
     * convert them to numbers themselves.
     */
    public class WeighRule {
        private String cent_per_unit;//:90 // cent_per_unit:每单位重量增加运价：90
        private String init_g;//:2000 // init_g：初始重量（克）：2000
        private String base_g;//:3000 // base_g：标准重量（克）：3000
        private String max_g;//:10000 // max_g：最大重量（克）：10000

        public String getCent_per_unit() {
            return cent_per_unit;
        }

        public String getInit_g() {
            return init_g;
        }

        public String getBase_g() {
            return base_g;
        }

        public String getMax_g() {
            return max_g;
        }
    }

}
