/*
 * Holds one shop or address entry picked from the map, a list, the address book or GPS, plus the
 * goods, delivery and quick-call details that go with it when an order is created. Most setters
 * return the same instance so calls can be chained, but the goods, quick-call, order and phone
 * setters return void and end a chain. A subset of getters turns null or empty text into "" so
 * callers can use the result without a null check; the others hand back the stored value as is.
 * Nearness is kept as "1"/"0" text and read back as a boolean. Coordinates are kept as text and
 * parsed on demand.
 */
package me.ele.shopcenter.model;

import me.ele.shopcenter.sendorderservice.model.PTGoodsInfoConfig;

import android.text.TextUtils;

import com.baidu.waimai.rider.base.utils.Util;

import java.io.Serializable;

public class ShopListInMapModel implements Serializable {

    /**
     * Candidate values for immediate_deliver; setImmediate_deliver stores whatever string it is
     * given without checking it against these.
     */
    public static String IMMEDIAE_DELIVER_YES = "1";// 是立即送货订单
    public static String IMMEDIAE_DELIVER_NO = "0";// 是预约送货订单
    private String address;

    /*
     * 1. 店铺cat 2. 历史记录cat 3. GPS 通过 GPS 获取当前位置 4. 从推荐接口看
     */
    private String create_place;
    private String city_id;
    private String city_name;
    private String name;
    private String phone;
    private String customer_ext_tel;// 手机尾号 只有创建店铺的时候才有
    private String shop_longitude;
    private String shop_latitude;
    private String wl_shop_id;
    private String remark_source_name;
    private String out_order_id;// 太阳花工单号
    private String quick_send;// 是否一口价加急配送
    private String original_index;// 原始顺序号

    /**
     * Plain flag that defaults to false; it is written through setIsHistory and read through
     * isHistory.
     */
    private boolean mIsHistory;// 是否是地址簿
    private String detail_address;
    private String detail_json;// 新版列表 全部信息的json 用来地址簿选择后确认订单时一次发来 免得再拼了
    /**
     * Kept as text rather than a boolean, so both setNearest overloads can write it; callers read
     * it through isNearest.
     */
    private String nearest; // 是否最近的店铺 1是，0不是
    private final String IS_NEAREST = "1";
    private final String NOT_NEAREST = "0";

    public int getIs_quick_call() {
        return is_quick_call;
    }

    public void setIs_quick_call(int is_quick_call) {
        this.is_quick_call = is_quick_call;
    }

    /**
     * Being an int, this defaults to 0 and is never null, unlike the other quick-call fields,
     * which stay null until set.
     */
    private int is_quick_call = 0;

    public String getQuick_call_order_no() {
        return quick_call_order_no;
    }

    public void setQuick_call_order_no(String quick_call_order_no) {
        this.quick_call_order_no = quick_call_order_no;
    }

    private String quick_call_created_at;

    public String getQuick_call_created_at() {
        return quick_call_created_at;
    }

    public void setQuick_call_created_at(String quick_call_created_at) {
        this.quick_call_created_at = quick_call_created_at;
    }

    private String quick_call_order_no;

    private String real_phone;

    public String getOut_order_id() {
        return out_order_id;
    }

    public String getQuick_send() {
        return quick_send;
    }

    public String getOriginal_index() {
        return original_index;
    }

    public String getRemark_source_name() {
        return remark_source_name;
    }

    /**
     * Returns this so several setters can be chained, e.g. new
     * ShopListInMapModel().setName("a").setPhone("b").
     */
    public ShopListInMapModel setOriginal_index(String original_index) {
        this.original_index = original_index;
        return this;
    }

    public ShopListInMapModel setRemark_source_name(String remark_source_name) {
        this.remark_source_name = remark_source_name;
        return this;
    }

    public ShopListInMapModel setOut_order_id(String out_order_id) {
        this.out_order_id = out_order_id;
        return this;
    }

    public ShopListInMapModel setQuick_send(String quick_send) {
        this.quick_send = quick_send;
        return this;
    }

    public boolean isHistory() {
        return mIsHistory;
    }

    public ShopListInMapModel setIsHistory(boolean mIsHistory) {
        this.mIsHistory = mIsHistory;
        return this;
    }

    public String getWl_shop_id() {
        // Normalises null and "" to "", so setWl_shop_id(null) followed by this getter yields ""
        // rather than null.
        return TextUtils.isEmpty(wl_shop_id) ? "" : wl_shop_id;
    }

    public String getShop_longitude() {
        return shop_longitude;
    }

    public String getShop_latitude() {
        return shop_latitude;
    }

    /**
     * Parses shop_longitude on every call, so this and getShop_longitude always read the same
     * stored text; the result for unparsable text comes from Util.parseDouble.
     */
    public double getLngDouble() {
        return Util.parseDouble(shop_longitude);
    }

    public double getLatDouble() {
        return Util.parseDouble(shop_latitude);
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getPhone() {
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    /**
     * 获取手机尾号
     */
    public String getPhoneSuffix() {
        return TextUtils.isEmpty(customer_ext_tel) ? "" : customer_ext_tel;
    }

    public String getReal_phone() {
        return TextUtils.isEmpty(real_phone) ? "" : real_phone;
    }

    public void setReal_phone(String real_phone) {
        this.real_phone = real_phone;
    }

    public String getAddress() {
        return TextUtils.isEmpty(address) ? "" : address;
    }

    public String getDetail_address() {
        return TextUtils.isEmpty(detail_address) ? "" : detail_address;
    }

    public String getCity_id() {
        // Unlike name, phone or address, this returns the raw value and can be null.
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    @Deprecated
    public String getCreate_place() {
        return create_place;
    }

    public boolean isNearest() {
        // Calling equals on the constant makes a null nearest read as false instead of throwing.
        // Any text other than "1" also reads as false.
        return IS_NEAREST.equals(nearest);
    }

    /**
     * Maps the flag to the same "1"/"0" text that isNearest compares against, so setNearest(true)
     * makes isNearest return true.
     */
    public void setNearest(boolean isNearest) {
        if (isNearest) {
            nearest = IS_NEAREST;
        } else {
            nearest = NOT_NEAREST;
        }
    }

    public ShopListInMapModel setWl_shop_id(String wl_shop_id) {
        this.wl_shop_id = wl_shop_id;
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

    public ShopListInMapModel setName(String name) {
        this.name = name;
        return this;
    }

    public ShopListInMapModel setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * 设置手机尾号
     */
    public ShopListInMapModel setPhoneSuffix(String phone) {
        this.customer_ext_tel = phone;
        return this;
    }

    public ShopListInMapModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public ShopListInMapModel setDetail_address(String detail_address) {
        this.detail_address = detail_address;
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

    public ShopListInMapModel setCreate_place(String create_place) {
        this.create_place = create_place;
        return this;
    }

    public ShopListInMapModel setNearest(String nearest) {
        // Stores the text unchanged, so setNearest("true") makes isNearest return false; only "1"
        // counts as nearest.
        this.nearest = nearest;
        return this;
    }

    // 是否即时送货
    private String immediate_deliver;
    // 商品来源
    private String good_source = "";
    // 商品原价
    private String good_price = "";
    // 商品类别
    private String good_catagory = "";
    // 商品重量
    private String good_weight = "";
    // 服饰 无
    private String good_catagory_item = "";
    // 送货订单来源
    private String send_order_source = "";

    /**
     * The goods fields start as "" rather than null, so these getters return "" until a caller
     * explicitly sets null.
     */
    public String getGood_source() {
        return good_source;
    }

    public void setGood_source(String good_source) {
        this.good_source = good_source;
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

    public String getGood_weight() {
        return good_weight;
    }

    public void setGood_weight(String good_weight) {
        this.good_weight = good_weight;
    }

    public String getGood_catagory_item() {
        return good_catagory_item;
    }

    public void setGood_catagory_item(String good_catagory_item) {
        this.good_catagory_item = good_catagory_item;
    }

    public String getSend_order_source() {
        return send_order_source;
    }

    public void setSend_order_source(String send_order_source) {
        this.send_order_source = send_order_source;
    }

    public String getExpect_time() {
        // Starts as "", so an unset expected time reads as an empty string, not null.
        return expect_time;
    }

    public void setExpect_time(String expect_time) {
        this.expect_time = expect_time;
    }

    // 用户期望送货时间
    private String expect_time = "";

    public String getGoods_source_name() {
        return goods_source_name;
    }

    public void setGoods_source_name(String goods_source_name) {
        this.goods_source_name = goods_source_name;
    }

    public String getDetail_json() {
        // Returned as stored and not parsed here; it is null until setDetail_json is called.
        return detail_json;
    }

    public void setDetail_json(String detail_json) {
        this.detail_json = detail_json;
    }

    public String getImmediate_deliver() {
        return immediate_deliver;
    }

    public void setImmediate_deliver(String immediate_deliver) {

        // Unlike the goods fields, this has no default, so getImmediate_deliver returns null until
        // it is set.
        this.immediate_deliver = immediate_deliver;
    }

    public String getGoods_source_icon_url() {
        return goods_source_icon_url;
    }

    public void setGoods_source_icon_url(String goods_source_icon_url) {
        this.goods_source_icon_url = goods_source_icon_url;
    }

    private String goods_source_icon_url;

    /**
     * These typed objects sit beside the string fields good_catagory, good_source and good_weight,
     * and nothing here keeps the two forms in sync. Setting one does not update the other.
     */
    private PTGoodsInfoConfig.GoodsCategory goodsCategory;
    private PTGoodsInfoConfig.GoodsSource goodsSource;
    private PTGoodsInfoConfig.GoodsWeight goodsWeight;

    public PTGoodsInfoConfig.GoodsCategory getGoodsCategory()
    {
        return goodsCategory;
    }

    public void setGoodsCategory(PTGoodsInfoConfig.GoodsCategory goodsCategory)
    {
        this.goodsCategory = goodsCategory;
    }

    public PTGoodsInfoConfig.GoodsSource getGoodsSource()
    {
        return goodsSource;
    }

    public void setGoodsSource(PTGoodsInfoConfig.GoodsSource goodsSource)
    {
        this.goodsSource = goodsSource;
    }

    public PTGoodsInfoConfig.GoodsWeight getGoodsWeight()
    {
        return goodsWeight;
    }

    public void setGoodsWeight(PTGoodsInfoConfig.GoodsWeight goodsWeight)
    {
        this.goodsWeight = goodsWeight;
    }

    /**
     * Defaults to "", like the other goods fields, so getGoods_source_name returns "" until it is
     * set.
     */
    private String goods_source_name = "";

    /**
     * Plain holder with no default; it is null until setOrderId is called.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
