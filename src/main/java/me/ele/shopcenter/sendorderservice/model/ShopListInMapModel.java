/*
 * Serializable data holder for one shop or recipient entry in the map list, carrying its address,
 * contact phones, coordinates, goods details and quick-call flags. Setters for the address,
 * contact and location fields return this so they can be chained, while the goods and order
 * setters return void. Several getters turn a null or empty value into "" so callers can display
 * or join the result without a null check; other getters return the stored value as it is.
 * Coordinates and the goods source are kept as strings and parsed into numbers each time they are
 * read.
 */
package me.ele.shopcenter.sendorderservice.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import me.ele.shopcenter.sendorderservice.utils.SendOrderModelUtil;

public class ShopListInMapModel implements Serializable {

    public static String IMMEDIAE_DELIVER_YES = "1";

    /**
     * 快速呼叫
     */
    public static final int IS_QUICK_CALL_TRUE = 1;

    /**
     * Log tag that getGood_source_int uses when good_source cannot be parsed.
     */
    private static final String TAG = "ShopListInMapModel";

    private String create_place;

    private String again_json;
    /**
     * The typed goods objects are set through their own setters, and nothing in this class keeps
     * them in step with the string fields good_catagory, good_source and good_weight.
     */
    private PTGoodsInfoConfig.GoodsCategory goodsCategory;
    private PTGoodsInfoConfig.GoodsSource goodsSource;
    private PTGoodsInfoConfig.GoodsWeight goodsWeight;

    private String detail_json;
    /**
     * The old phone fields are read back through getOldPhone and getOldPhoneSuffix without
     * normalization, so unlike getPhone those getters can return null.
     */
    private String oldPhone;
    private String oldCustomer_ext_tel;
    private String real_phone;
    /**
     * The goods strings start as "", so their getters return "" rather than null until a setter
     * stores something else, and a setter may still store null.
     */
    private String good_price = "";
    private String good_catagory = "";
    private String good_catagory_item = "";
    private String good_weight = "";
    private String expect_time = "";
    private String goods_source_icon_url;
    private String goods_source_name = "";
    private String address;
    private String detail_address;
    private String city_id;
    private String city_name;
    private String phone;
    private String customer_ext_tel;
    private boolean mIsHistory;
    private String name;
    private String wl_shop_id;
    private String nearest;
    private int orderSource;
    private String orderId;
    private String remark_source_name;

    private String quick_send;        // 是否是快速配送

    /**
     * Starts as "", so getGood_source_int returns -1 until a numeric source is set.
     */
    private String good_source = "";
    private String quick_call_order_no;
    private String quick_call_created_at;
    private String send_order_source = "";
    private String immediate_deliver; // 是否立刻配送

    private String out_order_id;

    private String original_index;

    private String fetchTag; // 筛选出来的数据单独标识

    public int getIs_quick_call() {
        return is_quick_call;
    }

    public void setIs_quick_call(int is_quick_call) {
        this.is_quick_call = is_quick_call;
    }

    /**
     * Defaults to 0, which differs from IS_QUICK_CALL_TRUE, so a new model is not a quick call
     * until setIs_quick_call(1) is called.
     */
    private int is_quick_call = 0; // 是否快速呼叫

    /**
     * Coordinates are held as text and turned into numbers only when getLngDouble or getLatDouble
     * is called.
     */
    private String shop_longitude;

    private String shop_latitude;

    public String getOriginal_index() {
        return original_index;
    }

    /**
     * Returns this for chaining, for example new
     * ShopListInMapModel().setName(n).setAddress(a).setPhone(p) builds an entry in one expression.
     */
    public ShopListInMapModel setAddress(String address) {
        this.address = address;
        return this;
    }


    public ShopListInMapModel setCity_id(String city_id) {
        this.city_id = city_id;
        return this;
    }

    public ShopListInMapModel setCity_name(String city_name) {
        this.city_name = city_name;
        return this;
    }

    public String getDetail_address() {
        // TextUtils.isEmpty is true for both null and "", so either case yields "".
        if (TextUtils.isEmpty(detail_address)) {
            return "";
        }
        return detail_address;
    }

    public String getQuick_call_order_no() {
        return quick_call_order_no;
    }

    public void setQuick_call_order_no(String quick_call_order_no) {
        this.quick_call_order_no = quick_call_order_no;
    }

    public ShopListInMapModel setName(String name) {
        this.name = name;
        return this;
    }

    public ShopListInMapModel setShop_longitude(String shop_longitude) {
        this.shop_longitude = shop_longitude;
        return this;
    }

    public ShopListInMapModel setShop_latitude(String shop_latitude) {
        this.shop_latitude = shop_latitude;
        return this;
    }

    public ShopListInMapModel setQuick_send(String quick_send) {
        this.quick_send = quick_send;
        return this;
    }

    /**
     * Parses good_source on every call. For example "3" gives 3, while null or "" returns -1
     * without any parsing. A non-numeric value such as "abc" or " 3" makes Integer.valueOf throw,
     * and the exception is logged and -1 is returned. A stored "-1" cannot be told apart from
     * these failure cases.
     */
    public int getGood_source_int() {
        if (TextUtils.isEmpty(getGood_source())) {
            return -1;
        }
        try {
            return Integer.valueOf(getGood_source());
        } catch (Throwable e) {
            Log.e(TAG, "getGood_source_int", e);
        }
        return -1;
    }

    public boolean isQuickCall() {
        // Any value other than 1, including the default 0, gives false.
        return getIs_quick_call() == IS_QUICK_CALL_TRUE;
    }

    public String getQuick_call_created_at() {
        return quick_call_created_at;
    }

    public void setQuick_call_created_at(String quick_call_created_at) {
        this.quick_call_created_at = quick_call_created_at;
    }

    public String getAgain_json() {
        return again_json;
    }

    public void setAgain_json(String again_json) {
        this.again_json = again_json;
    }

    public void setImmediate_deliver(String immediate_deliver) {
        this.immediate_deliver = immediate_deliver;
    }

    public String getImmediate_deliver() {
        return immediate_deliver;
    }

    public PTGoodsInfoConfig.GoodsSource getGoodsSource() {
        return goodsSource;
    }

    public PTGoodsInfoConfig.GoodsWeight getGoodsWeight() {
        return goodsWeight;
    }

    public String getGoods_source_icon_url() {
        return goods_source_icon_url;
    }

    public void setGoods_source_icon_url(String goods_source_icon_url) {
        this.goods_source_icon_url = goods_source_icon_url;
    }

    public PTGoodsInfoConfig.GoodsCategory getGoodsCategory() {
        return goodsCategory;
    }

    public void setGoodsCategory(PTGoodsInfoConfig.GoodsCategory goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public void setGoodsSource(PTGoodsInfoConfig.GoodsSource goodsSource) {
        this.goodsSource = goodsSource;
    }

    public void setGoodsWeight(PTGoodsInfoConfig.GoodsWeight goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getGoods_source_name() {
        return goods_source_name;
    }

    public void setGoods_source_name(String goods_source_name) {
        this.goods_source_name = goods_source_name;
    }

    public String getDetail_json() {
        return detail_json;
    }

    public void setDetail_json(String detail_json) {
        this.detail_json = detail_json;
    }

    public String getExpect_time() {
        return expect_time;
    }

    public void setExpect_time(String expect_time) {
        this.expect_time = expect_time;
    }

    public ShopListInMapModel setIsHistory(boolean mIsHistory) {
        this.mIsHistory = mIsHistory;
        return this;
    }

    public double getLngDouble() {
        // Parses the stored longitude string again on every call and keeps no cached double, so
        // the result always follows the latest setShop_longitude.
        return SendOrderModelUtil.parseDouble(shop_longitude);
    }


    public double getLatDouble() {
        // Same parsing as getLngDouble, applied to shop_latitude.
        return SendOrderModelUtil.parseDouble(shop_latitude);
    }

    public String getAddress() {

        // Normalizes null to "" like the other display getters, so the result can be put into a
        // text view directly.
        if (TextUtils.isEmpty(address)) {
            return "";
        } else {
            return address;
        }
    }

    public String getName() {

        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            return name;
        }
    }

    /**
     * 订单实际手机号,旧版本
     */
    public String getOldPhone() {
        // Returns the stored value unchanged, so it may be null.
        return oldPhone;
    }

    public void setOldPhone(String oldPhone) {
        this.oldPhone = oldPhone;
    }

    /**
     * 订单实际手机号后缀,旧版本
     */
    public String getOldPhoneSuffix() {

        // The getter name differs from the field. Its value is written by setOldCustomer_ext_tel
        // and returned unchanged.
        return oldCustomer_ext_tel;
    }

    public void setOldCustomer_ext_tel(String oldCustomer_ext_tel) {
        this.oldCustomer_ext_tel = oldCustomer_ext_tel;
    }

    public ShopListInMapModel setPhone(String phone) {
        this.phone = phone;
        return this;
    }


    /**
     * 订单实际手机号后缀
     */
    public ShopListInMapModel setPhoneSuffix(String customer_ext_tel) {
        // The method name differs from the field it writes. getPhoneSuffix reads the same
        // customer_ext_tel back, returning "" when it is null or empty.
        this.customer_ext_tel = customer_ext_tel;
        return this;
    }

    /**
     * 订单实际手机号
     */
    public String getReal_phone() {
        // Returns "" for a null or empty real_phone, so callers can compare it with phone without
        // a null check.
        if (TextUtils.isEmpty(real_phone)) {
            return "";
        }
        return real_phone;
    }

    public void setReal_phone(String real_phone) {
        this.real_phone = real_phone;
    }

    public String getPhoneSuffix() {

        if (TextUtils.isEmpty(customer_ext_tel)) {
            return "";
        } else {
            return customer_ext_tel;
        }
    }


    public String getShop_longitude() {
        return shop_longitude;
    }

    public String getShop_latitude() {
        return shop_latitude;
    }

    public String getPhone() {
        // Null-safe in the same way as getReal_phone and getPhoneSuffix.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        return phone;
    }

    public ShopListInMapModel setDetail_address(String detail_address) {
        this.detail_address = detail_address;
        return this;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCity_id() {
        return city_id;
    }


    /**
     * No setter in this class writes create_place, so any value it holds is put there some other
     * way.
     */
    @Deprecated
    public String getCreate_place() {
        return create_place;
    }
    public String getGood_price() {
        return good_price;
    }

    public void setGood_price(String good_price) {
        this.good_price = good_price;
    }

    public String getGood_catagory() {
        return good_catagory;
    }

    public void setGood_catagory(String good_catagory) {
        this.good_catagory = good_catagory;
    }
    /**
     * Returns the raw string. Use getGood_source_int for the numeric value with its -1 fallback.
     */
    public String getGood_source() {
        return good_source;
    }

    public void setGood_source(String good_source) {
        this.good_source = good_source;
    }

    public void setGood_catagory_item(String good_catagory_item) {
        this.good_catagory_item = good_catagory_item;
    }

    public String getGood_catagory_item() {
        return good_catagory_item;
    }

    public void setSend_order_source(String send_order_source) {
        this.send_order_source = send_order_source;
    }

    public String getSend_order_source() {
        return send_order_source;
    }


    public String getOut_order_id() {
        return out_order_id;
    }

    public ShopListInMapModel setOut_order_id(String out_order_id) {
        this.out_order_id = out_order_id;
        return this;
    }

    public ShopListInMapModel setRemark_source_name(String remark_source_name) {
        this.remark_source_name = remark_source_name;
        return this;
    }

    /**
     * The index is stored as a String and returned unchanged by getOriginal_index.
     */
    public ShopListInMapModel setOriginal_index(String original_index) {
        this.original_index = original_index;
        return this;
    }

    public ShopListInMapModel setWl_shop_id(String wl_shop_id) {
        this.wl_shop_id = wl_shop_id;
        return this;
    }

    public void setGood_weight(String good_weight) {
        this.good_weight = good_weight;
    }

    public String getGood_weight() {
        return good_weight;
    }

    public String getFetchTag() {
        return fetchTag;
    }

    public void setFetchTag(String fetchTag) {
        this.fetchTag = fetchTag;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * An int that defaults to 0 until setOrderSource is called.
     */
    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the stored order id, which is null until setOrderId is called.
     */
    public String getOrderId() {
        return orderId;
    }
}
