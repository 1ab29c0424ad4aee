/*
 * Read-only data for placing an order again: shop-side and user-side address, contact and
 * coordinate fields, goods details, remark, pay method and hint message, plus a list of delivery
 * service options. Most getters return fields unchanged. getCommend_delivery_party and
 * getAccount_amount turn a null or empty value into a default. Each DeliverModel option carries
 * its price in cents and yuan, a price breakdown, a weight range, promotion texts and integer
 * usability flags. It also offers boolean checks on those flags and a yuan price computed from the
 * cents.
 */
package me.ele.shopcenter.model;

import me.ele.shopcenter.base.model.NameValue;

import android.text.TextUtils;

import me.ele.shopcenter.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.List;

import me.ele.shopcenter.model.addorder.DeliverRegionModel;

public class AnotherOrderModel {
    private String shop_city_id;
    private String shop_city_name;
    private String shop_latitude;
    private String shop_longitude;
    private String wl_shop_id;
    private String shop_poi;
    private String shop_address;
    private String shop_phone;
    private String shop_name;
    private String user_city_id;
    private String user_city_name;

    private String user_poi;
    private String user_address;
    private String user_phone;
    private String user_name;

    private String user_latitude;
    private String user_longitude;

    private String take_and_pay;
    private String category_item;
    private String weight_gram;
    private String remark;
    private String remark_source_name;
    /**
     * Primitive int, so it stays 0 when no value is assigned.
     */
    private int pay_method;
    private String commend_delivery_party;
    private List<String> category_items;
    private String antispam_info;

    /**
     * One entry per delivery service that can be chosen for this order.
     */
    private List<DeliverModel> service_list;

    private String account_amount;
    private String delivery_distance_meter;

    private String hint_message;

    public String getHint_message() {
        return hint_message;
    }

    public List<String> getCategory_items() {
        return category_items;
    }

    public String getCommend_delivery_party() {
        // Null or empty becomes "", so callers can compare or join the result without a null
        // check.
        return TextUtils.isEmpty(commend_delivery_party) ? "" : commend_delivery_party;
    }

    public String getAntispam_info() {
        return antispam_info;
    }

    public String getDelivery_distance_meter() {
        return delivery_distance_meter;
    }

    public List<DeliverModel> getService_list() {
        return service_list;
    }

    public String getAccount_amount() {
        // Null or empty becomes "0", so later numeric parsing sees zero instead of null.
        return TextUtils.isEmpty(account_amount) ? "0" : account_amount;
    }

    public String getShop_city_id() {
        return shop_city_id;
    }

    public String getShop_city_name() {
        return shop_city_name;
    }

    public String getShop_latitude() {
        return shop_latitude;
    }

    public String getShop_longitude() {
        return shop_longitude;
    }

    public String getUser_city_id() {
        return user_city_id;
    }

    public String getUser_city_name() {
        return user_city_name;
    }

    public String getWl_shop_id() {
        return wl_shop_id;
    }

    public String getShop_poi() {
        return shop_poi;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getUser_poi() {
        return user_poi;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_latitude() {
        return user_latitude;
    }

    public String getUser_longitude() {
        return user_longitude;
    }

    public String getTake_and_pay() {
        return take_and_pay;
    }

    public String getCategory_item() {
        return category_item;
    }

    public String getWeight_gram() {
        return weight_gram;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark_source_name() {
        return remark_source_name;
    }

    public int getPay_method() {
        return pay_method;
    }

    /**
     * One delivery service option. Its usability fields are ints in which only 1 means yes, and
     * its price is held both in cents and in yuan.
     */
    public static class DeliverModel {

        private String delivery_party;
        private String shop_deliver_region_id;
        /**
         * Price in cents as text; getFinal_price_yuan derives its value from this field.
         */
        private String final_price_cent;
        private String final_price_yuan;
        private List<NameValue> final_price_list;
        private String ui_name;
        private DeliverRegionModel.WeighRule weight_range;

        /**
         * Flag fields in which 1 means usable; the primitive default 0 reads as not usable.
         */
        private int usable;
        private int online_pay_usable;
        private String delivery_time_cost;
        private String premium_info;
        private String reduction_info;
        private String discount_info;
        private String unavailable_reason;
        private String no_discount_price_yuan;
        private String delivery_distance_meter;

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

        public DeliverRegionModel.WeighRule getWeight_range() {
            return weight_range;
        }

        public String getFinal_price_cent() {
            return final_price_cent;
        }

        public String getDelivery_time_cost() {
            return delivery_time_cost;
        }

        public String getFinal_price_yuan() {
            // Parses the cents string, divides by 100 and formats the result, for example "1250"
            // gives 12.5 before formatting. final_price_yuan is ignored here.
            return "" + TypeUtil.formatDecimal(Util.parseDouble(final_price_cent) / 100);
        }

        public String getFinal_price_yuan_ui() {
            // Returns the yuan string as stored, without deriving it from the cents field.
            return final_price_yuan;
        }

        public List<NameValue> getFinal_price_list() {
            return final_price_list;
        }

        public String getUi_name() {
            return ui_name;
        }

        public int getUsable() {
            return usable;
        }

        public String getUnavailable_reason() {
            return unavailable_reason;
        }

        public boolean isUseable() {
            // Only exactly 1 counts as usable; 0 and any other value give false.
            return 1 == usable;
        }

        public boolean isOnlinePayUseable() {
            // Same rule as isUseable, applied to online_pay_usable.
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
}
