/*
 * Holds the full detail of one delivery order: identifiers, status text and times, prices, shipper
 * and customer addresses with coordinates and cities, goods data, a nested DeliveryInfo courier
 * record, and tip and complaint flags. Most getters return fields as stored, but many turn a null
 * or empty string into "" so the caller always gets a non-null string. The two code getters swap
 * an empty or "0" value for the placeholder "无". A few boolean helpers parse string flags or
 * compare int flags, and an unparsable string falls back to 0 instead of throwing.
 */
package me.ele.shopcenter.model;

import me.ele.shopcenter.base.model.NameValue;

import android.text.TextUtils;

import com.baidu.waimai.rider.base.utils.Util;

import java.util.List;

public class OrderDetailModel {

    /**
     * Equals the literal 1 that isShow_add_tip compares show_add_tip against; that check does not
     * read this constant, so changing the constant alone changes nothing there.
     */
    public static final int SHOW_ADD_TIP_TRUE = 1;

    /**
     * The source codes are strings because goods_source is a String; compare them with equals,
     * since == on strings compares references.
     */
    public static final String GOODS_SOURCE_MEITUAN = "2";
    public static final String GOODS_SOURCE_BAIDU = "3";
    public static final String GOODS_SOURCE_EBAI_BUSINESS = "8";
    public static final String GOODS_SOURCE_ELE = "6";
    /*
is_show_again 1 显示再来一单  其他不显示
     */
    public String is_show_again;

    /**
     * complaint_status and anonymous_on are public and also have setters, so they can be changed
     * without going through the accessors.
     */
    public int complaint_status;
    public int anonymous_on;

    private String order_sn;
    private String order_index;
    private String original_index;

    private String user_poi_name;

    //取餐码
    private String pickup_code;
    private String product_price_yuan;
    private String order_pay_method;
    private String delivery_party_show;
    private String cancel_tag;


    private String pick_time_show;
    private String show_location;
    private String order_status_time;
    private String category_item;
    /**
     * Price in cents as an int, kept apart from the yuan strings; nothing in this class converts
     * between the two.
     */
    private int product_price_cent;
    private String shop_price;
    private String final_price_yuan;
    /**
     * NameValue price lines; getFinal_price_list returns this reference itself, so it is null
     * until filled and caller edits change the model.
     */
    private List<NameValue> final_price_list;
    private String cancel_tag_type;
    private String order_time_show;
    private String can_cancel;
    private String shipper_name;
    private String fetch_code;
    private String order_pick_photo;
    private String order_annotation_show;
    private String order_additional_desc;
    /**
     * The nested DeliveryInfo courier record; getDelivery_info returns it as is, so it is null
     * until filled and callers must check before reading its fields.
     */
    private DeliveryInfo delivery_info;
    private String order_status_name;
    private String order_status_tag;
    private String order_no;
    private String customer_address;
    private String customer_tel;
    private String real_phone;

    private String delivery_distance_meter;
    private String shipper_tel;
    private String ship_address;
    private String goods_source;
    //备注
    private String order_remark;
    private String weight_gram;

    private String customer_name;
    /**
     * Coordinates are kept as strings; nothing in this class parses them into numbers.
     */
    private String ship_address_longitude;
    private String ship_address_latitude;
    private String customer_address_latitude;
    private String customer_address_longitude;
    private String goods_category;
    private String goods_weight;

    private String ship_city_id;
    private String ship_city;
    private String customer_city_id;
    private String customer_city;
    private String goods_source_name;
    private String cancel_message;

    /**
     * Backs getPhoneSuffix and setPhoneSuffix, whose names differ from the field's.
     */
    private String customer_ext_tel;

    public String ship_poi_address;
    public String ship_extra_address;

    public String customer_poi_address;
    public String customer_extra_address;
    public String goods_source_id;
    public String source_icon_url;

    private String knight_track_h5;

    //是否开启订单追加小费，1 开启
    public int show_add_tip;
    //订单当前小费
    public int order_tip;

    /**
     * order_status and order_status_type are plain strings; no helper here interprets their
     * values.
     */
    private String order_status;
    private String order_status_type;
    //预计订单开始取餐等待时间
    private int order_time_wait;
    /**
     * Public int with setter and getter but no boolean helper, so callers decide which values
     * count.
     */
    public int is_quick_call;
    public String ui_status;

    public String getCancel_message() {
        return cancel_message;
    }

    /**
     * Only the exact string "1" gives true; null, "", "01" or " 1" all give false because
     * String.equals compares the characters exactly.
     */
    public boolean isShowAgain() {
        return "1".equals(is_show_again);
    }

    public String getIs_show_again() {
        return is_show_again;
    }

    public void setIs_show_again(String is_show_again) {
        this.is_show_again = is_show_again;
    }

    public String getKnight_track_h5() {
        return knight_track_h5;
    }

    public String getOrder_pay_method() {
        return order_pay_method;
    }

    public String getPickup_code() {
        // Turns null, "" and "0" into "无", so the result is never empty; a real code of "0" cannot
        // be told apart from a missing one. Example: "0" gives "无", "15" gives "15".
        return TextUtils.isEmpty(pickup_code) || "0".equals(pickup_code) ? "无" : pickup_code;
    }

    public String getFetch_code() {
        // Same rule as getPickup_code, applied to fetch_code.
        return TextUtils.isEmpty(fetch_code) || "0".equals(fetch_code) ? "无" : fetch_code;
    }

    public String getOrder_pick_photo() {
        // null or "" become "", so the result is never null.
        return TextUtils.isEmpty(order_pick_photo) ? "" : order_pick_photo;
    }

    public void setOrder_pick_photo(String order_pick_photo) {
        this.order_pick_photo = order_pick_photo;
    }

    public String getOrder_index() {
        return TextUtils.isEmpty(order_index) ? "" : order_index;
    }

    public boolean isShowlocation() {
        // Starts at 0 so that a failed parse ends in false.
        int origin = 0;
        try {
            // Integer.valueOf does not trim, so null, "", " 1" or "yes" throw
            // NumberFormatException, which the catch logs and swallows, giving false; "1" gives
            // true and "2" gives false.
            origin = Integer.valueOf(show_location);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return origin == 1;
    }

    public int getProduct_price_cent() {
        return product_price_cent;
    }

    public String getPick_time_show() {
        return pick_time_show;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getFinal_price_yuan() {
        return final_price_yuan;
    }

    public String getCategory_item() {
        return TextUtils.isEmpty(category_item) ? "" : category_item;
    }

    public String getOriginal_index() {
        return original_index;
    }

    public List<NameValue> getFinal_price_list() {
        return final_price_list;
    }

    public boolean getCancelHasTime() {
        // Starts at 0, which is why the parse failure path returns true.
        int canceType = 0;
        try {
            // Any nonzero number, such as "1" or "-1", makes the method return false; a failed
            // parse prints the stack trace before returning.
            canceType = Integer.valueOf(cancel_tag_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 类型为 0 或无法解析时视为还可以取消
        return canceType == 0;
    }

    public String getCancel_tag() {
        return cancel_tag;
    }

    public String getDelivery_party_show() {
        return delivery_party_show;
    }

    public String getDelivery_distance_meter() {
        return delivery_distance_meter;
    }

    public String getOrder_status_time() {
        return order_status_time;
    }


    public String getOrder_time_show() {
        return order_time_show;
    }

    /**
     * Returned as the raw string; no helper here turns it into a boolean.
     */
    public String getCan_cancel() {
        return can_cancel;
    }

    public String getShipper_name() {
        return shipper_name;
    }

    public String getUser_poi_name() {
        return user_poi_name;
    }

    /**
     * Courier record nested in the detail; only its two coordinate getters turn null or empty into
     * "", while the name, phone and type getters can return null.
     */
    public static class DeliveryInfo {
        private String delivery_name;
        private String delivery_phone;
        private String delivery_type;
        private String delivery_longitude;
        private String delivery_latitude;

        public String getDelivery_name() {
            return delivery_name;
        }

        public String getDelivery_phone() {
            return delivery_phone;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        /**
         * null or "" become "", so a caller never gets null for a coordinate.
         */
        public String getDelivery_longitude() {
            return TextUtils.isEmpty(delivery_longitude) ? "" : delivery_longitude;
        }

        public String getDelivery_latitude() {
            return TextUtils.isEmpty(delivery_latitude) ? "" : delivery_latitude;
        }
    }

    public DeliveryInfo getDelivery_info() {
        return delivery_info;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public String getOrder_status_tag() {
        return order_status_tag;
    }

    public String getOrder_annotation_show() {
        return order_annotation_show;
    }

    public void setOrder_annotation_show(String order_annotation_show) {
        this.order_annotation_show = order_annotation_show;
    }

    public String getOrder_additional_desc() {
        return order_additional_desc;
    }

    /**
     * Pairs a header NameValue with a list of NameValue price lines; both getters return the
     * stored references, null when unset.
     */
    public static class PayInfo {
        private NameValue pay_head;
        private List<NameValue> price_list;

        public NameValue getPay_head() {
            return pay_head;
        }

        public List<NameValue> getPrice_list() {
            return price_list;
        }
    }

    public String getOrder_no() {
        return TextUtils.isEmpty(order_no) ? "" : order_no;
    }

    public String getOrder_sn() {
        return TextUtils.isEmpty(order_sn) ? "" : order_sn;
    }

    public String getCustomer_address() {
        return TextUtils.isEmpty(customer_address) ? "" : customer_address;
    }

    public String getCustomer_tel() {
        // Returns null when unset, unlike getReal_phone, which returns "".
        return customer_tel;
    }

    public String getReal_phone() {
        return TextUtils.isEmpty(real_phone) ? "" : real_phone;
    }

    public void setReal_phone(String real_phone) {
        this.real_phone = real_phone;
    }

    /**
     * Reads customer_ext_tel; null or "" become "".
     */
    public String getPhoneSuffix() {
        return TextUtils.isEmpty(customer_ext_tel) ? "" : customer_ext_tel;
    }

    public void setPhoneSuffix(String customer_ext_tel) {
        this.customer_ext_tel = customer_ext_tel;
    }

    public String getProduct_price_yuan() {
        return product_price_yuan;
    }

    public String getShipper_tel() {
        return shipper_tel;
    }

    public String getShip_address() {
        return ship_address;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public String getWeightGram() {
        return TextUtils.isEmpty(weight_gram) ? "" : weight_gram;
    }

    public String getGoods_source() {
        return goods_source;
    }

    public String getUserName() {
        // getUserName and getCustomer_name are identical, both returning "" when Util.isEmpty
        // reports the name empty.
        return Util.isEmpty(customer_name) ? "" : customer_name;
    }

    public String getCustomer_name() {
        return Util.isEmpty(customer_name) ? "" : customer_name;
    }

    public String getShip_address_longitude() {
        // Each coordinate getter in this block returns "" for null or empty values, while the
        // setters store what they are given, including null.
        return TextUtils.isEmpty(ship_address_longitude) ? "" : ship_address_longitude;
    }

    public void setShip_address_longitude(String ship_address_longitude) {
        this.ship_address_longitude = ship_address_longitude;
    }

    public String getShip_address_latitude() {
        return TextUtils.isEmpty(ship_address_latitude) ? "" : ship_address_latitude;
    }

    public void setShip_address_latitude(String ship_address_latitude) {
        this.ship_address_latitude = ship_address_latitude;
    }

    public String getCustomer_address_longitude() {
        return TextUtils.isEmpty(customer_address_longitude) ? "" : customer_address_longitude;
    }

    public void setCustomer_address_longitude(String customer_address_longitude) {
        this.customer_address_longitude = customer_address_longitude;
    }

    public String getCustomer_address_latitude() {
        return TextUtils.isEmpty(customer_address_latitude) ? "" : customer_address_latitude;
    }

    public void setCustomer_address_latitude(String customer_address_latitude) {
        this.customer_address_latitude = customer_address_latitude;
    }

    public String getGoods_category() {
        return goods_category;
    }

    public void setGoods_category(String goods_category) {
        this.goods_category = goods_category;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(String goods_weight) {
        this.goods_weight = goods_weight;
    }

    public String getShip_city_id() {
        return ship_city_id;
    }

    public void setShip_city_id(String ship_city_id) {
        this.ship_city_id = ship_city_id;
    }

    public String getShip_city() {
        return ship_city;
    }

    public void setShip_city(String ship_city) {
        this.ship_city = ship_city;
    }

    public String getCustomer_city_id() {
        return customer_city_id;
    }

    public void setCustomer_city_id(String customer_city_id) {
        this.customer_city_id = customer_city_id;
    }

    public String getCustomer_city() {
        return customer_city;
    }

    public void setCustomer_city(String customer_city) {
        this.customer_city = customer_city;
    }

    public String getGoods_source_name() {
        return goods_source_name;
    }

    public void setGoods_source_name(String goods_source_name) {
        this.goods_source_name = goods_source_name;
    }

    public String getUi_status() {
        return ui_status;
    }

    public void setUi_status(String ui_status) {
        this.ui_status = ui_status;
    }

    public String getShip_poi_address() {
        return ship_poi_address;
    }

    public void setShip_poi_address(String ship_poi_address) {
        this.ship_poi_address = ship_poi_address;
    }

    public String getShip_extra_address() {
        return ship_extra_address;
    }

    public void setShip_extra_address(String ship_extra_address) {
        this.ship_extra_address = ship_extra_address;
    }

    public String getCustomer_poi_address() {
        return customer_poi_address;
    }

    public void setCustomer_poi_address(String customer_poi_address) {
        this.customer_poi_address = customer_poi_address;
    }

    public String getCustomer_extra_address() {
        return customer_extra_address;
    }

    public void setCustomer_extra_address(String customer_extra_address) {
        this.customer_extra_address = customer_extra_address;
    }

    public String getGoods_source_id() {
        return goods_source_id;
    }

    public void setGoods_source_id(String goods_source_id) {
        this.goods_source_id = goods_source_id;
    }

    public int getAnonymous_on() {
        return anonymous_on;
    }

    public void setAnonymous_on(int anonymous_on) {
        this.anonymous_on = anonymous_on;
    }

    /**
     * Three accessors read this flag: this one returns the raw int, while is_show_complaint() and
     * isShowComplaint() both return true only for 1, so 0, 2 or -1 give false.
     */
    public int getIs_show_complaint() {
        return is_show_complaint;
    }

    public boolean is_show_complaint() {
        return 1 == is_show_complaint;
    }

    public void setIs_show_complaint(int is_show_complaint) {
        this.is_show_complaint = is_show_complaint;
    }

    public boolean isShowComplaint() {
        return 1 == is_show_complaint;
    }

    /* 是否可投诉*/
    public int is_show_complaint;

    public int getComplaint_status() {
        return complaint_status;
    }

    public void setComplaint_status(int complaint_status) {
        this.complaint_status = complaint_status;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_type() {
        return order_status_type;
    }

    public int getOrder_time_wait() {
        // Raw int from the field, 0 when never set.
        return order_time_wait;
    }

    public boolean isShow_add_tip() {
        // True only when show_add_tip is exactly 1; 0 or 2 give false.
        return show_add_tip == 1;
    }

    public int getOrder_tip() {
        // The current tip as stored; nothing here changes it when adding a tip is enabled.
        return order_tip;
    }

    public int getIs_quick_call() {
        return is_quick_call;
    }

    public void setIs_quick_call(int is_quick_call) {
        this.is_quick_call = is_quick_call;
    }

    public String getSource_icon_url() {
        return source_icon_url;
    }

    public void setSource_icon_url(String source_icon_url) {
        this.source_icon_url = source_icon_url;
    }
}
