/*
 * Holds one order's detail as a Serializable data object whose fields are filled from JSON. Field
 * names double as JSON keys, and the @SerializedName annotations show Gson is the library in use.
 * Most getters return a field as it stands. Others turn a null or empty string into "" or a fixed
 * fallback, or turn an integer or string flag into a boolean that is true only for the value 1 or
 * "1". The nested DeliveryInfo, GoodsInsuranceInfo, ReOrderTips and Tip types carry sub-objects
 * and follow the same defaulting style. No call order is needed; setters simply overwrite the
 * instance fields the getters read.
 */
package me.ele.shopcenter.order.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import me.ele.shopcenter.base.model.NameValue;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.commonservice.model.TipInfoModel;

public class OrderDetailModel implements Serializable {
    /**
     * Log tag used only by getCancelHasTime and isShowlocation when a string field cannot be
     * parsed as an int.
     */
    private static final String TAG = OrderDetailModel.class.getSimpleName();

    /**
     * isCan_cancel compares can_cancel with this value using TextUtils.equals, so null, "0" or any
     * other string reads as not cancellable.
     */
    public static final String CAN_CANCEL_TRUE = "1";
    /**
     * Counterpart to CAN_CANCEL_TRUE; isCan_cancel never compares against it, so any value other
     * than "1" already reads as false.
     */
    public static final String can_cancel_false = "0";
    /**
     * isShow_add_tip compares show_add_tip with this value; any other number, including the
     * default 0 when the key is absent, means hidden.
     */
    public static final int SHOW_ADD_TIP_TRUE = 1;
    /**
     * 普通单
     */
    public static final int ORDER_PUSH_TYPE_NORMAL = 0;
    /**
     * 再来一单
     */
    public static final int ORDER_PUSH_TYPE_AGAIN = 1;
    /**
     * 预点单
     */
    public static final int ORDER_PUSH_TYPE_PRIOR = 2;

    /**
     * 订单来源于美团配送
     */
    public static final String GOODS_SOURCE_MEITUAN = "2";
    /**
     * 订单来源于百度外卖配送
     */
    public static final String GOODS_SOURCE_BAIDU = "3";
    /**
     * Further goods_source codes beside the two above, kept as strings because goods_source is a
     * String field compared by text.
     */
    public static final String GOODS_SOURCE_ELE = "6";
    public static final String GOODS_SOURCE_EBAI_BUSINESS = "8";

    /**
     * Maps the JSON key "icon". The field is public, so it can be read directly as well as through
     * getIcon and setIcon.
     */
    @SerializedName("icon")
    public String icon;//图标
    /**
     * Read through getOrder_index, which turns null or "" into "" so callers never receive null.
     */
    private String order_index;
    /**
     * Read through getPickup_code, which replaces null, "" or "0" with the placeholder text "无".
     */
    private String pickup_code;
    private String fetch_code;
    private String order_pick_photo;
    /**
     * Returned unchanged by getOrder_status, so it may be null when the key is missing from the
     * JSON.
     */
    private String order_status;

    /**
     * Courier details nested under delivery_info. The coordinate getters turn empty values into
     * "", and the two int flags are exposed as booleans that are true only for 1.
     */
    public static class DeliveryInfo implements Serializable {
        private String delivery_name;
        private String delivery_phone;
        private String delivery_type;
        private String delivery_latitude;//配送员纬度
        private String delivery_longitude;//配送员经度
        /**
         * Stored as an int, but getDeliveryForm exposes it only as a boolean, so any code value
         * other than 1 is lost to readers of that getter.
         */
        private int deliveryForm;//配送方运力类型
        private long knight_id;//骑士id
        private int max_knight_black_count;//骑士被拉黑次数
        /**
         * Read by is_show_shield. A missing key leaves the int at 0, which reads as not blocked.
         */
        private int is_knight_black;//1拉黑，0 为否
        private String stationManager;
        private String stationManagerTel;//站长电话
        private String temperature;//集成袋温度信息

        public String getTemperature() {
            return temperature;
        }

        public String getStationManagerTel() {
            return stationManagerTel;
        }

        public int getMax_knight_black_count() {
            return max_knight_black_count;
        }

        public long getKnight_id() {
            return knight_id;
        }

        /**
         * Returns true only when deliveryForm is 1; for example 1 gives true, while 0 or 2 give
         * false. The matching setter still takes an int.
         */
        public boolean getDeliveryForm() {
            return deliveryForm == 1;
        }

        /**
         * Null or "" becomes "", so callers can compare or parse the coordinate without a null
         * check.
         */
        public String getDelivery_latitude() {
            return TextUtils.isEmpty(delivery_latitude) ? "" : delivery_latitude;
        }

        public String getDelivery_longitude() {
            return TextUtils.isEmpty(delivery_longitude) ? "" : delivery_longitude;
        }

        /**
         * 骑士是否被拉黑
         */
        public boolean is_show_shield() {
            // Only the exact value 1 gives true; 0, 2 or a missing key give false.
            return 1 == is_knight_black;
        }

        public void setDelivery_latitude(String delivery_latitude) {
            this.delivery_latitude = delivery_latitude;
        }

        public void setDelivery_longitude(String delivery_longitude) {
            this.delivery_longitude = delivery_longitude;
        }

        public void setDeliveryForm(int deliveryForm) {
            this.deliveryForm = deliveryForm;
        }

        public String getDelivery_name() {
            return delivery_name;
        }

        public String getDelivery_phone() {
            return delivery_phone;
        }

        public String getDelivery_type() {
            return delivery_type;
        }
    }

    /**
     * 订单状态类型
     * 1: 待处理订单（待接单/待取货/配送中）状态
     * 2: 退款审核状态
     * 3: 异常状态，包括：系统/人工取消，订单超时退款等
     * 4: 已退款状态
     * 5:已送达
     */
    private String order_status_type;
    private String order_status_name;
    private String order_status_tag;
    private String order_additional_desc;
    private String order_annotation_show;
    /**
     * A primitive int, so it stays 0 when the JSON lacks the key.
     */
    private int order_time_wait;
    private String order_status_time;
    private String order_time_show;
    private String order_no;
    private String order_sn;
    private String delivery_party_show;
    private String delivery_distance_meter;
    private String pick_time_show;
    private String user_poi_name;
    private String customer_address;
    private String customer_tel;
    private String customer_ext_tel;
    private String real_phone;
    private String shipper_name;
    private String ship_address;
    private String shipper_tel;
    /**
     * Prices are carried as ready-made strings next to a cents int. Nothing in this class converts
     * between them, so each is only as correct as the server sent it.
     */
    private String shop_price;
    private String product_price_yuan;
    /**
     * Whole cents as an int, 0 when absent; this class never derives it from product_price_yuan.
     */
    private int product_price_cent;
    private String order_remark;//订单备注
    private String final_price_yuan;
    /**
     * NameValue lists are returned as they are by their getters and may be null when the key is
     * absent, so callers must check before iterating.
     */
    private List<NameValue> pay_type_list;
    private List<NameValue> final_price_list;
    /**
     * Holds "1" or other text; isCan_cancel is the boolean view of it.
     */
    private String can_cancel;
    private String goods_source;
    /**
     * Parsed as an int by getCancelHasTime, which treats unparsable text as type 0.
     */
    private String cancel_tag_type;//取消原因类型 0：前置无时间限制 1：前置 2：后置
    private String cancel_tag;//订单取消文案
    /**
     * Parsed by isShowlocation; only the value 1 means show, and unparsable text means hide.
     */
    private String show_location;
    private String weight_gram;
    private String category_item;
    private String customer_name;
    /**
     * May be null when the JSON has no delivery_info object. getDelivery_info returns it
     * unchanged, so callers must check for null before using the courier getters.
     */
    private DeliveryInfo delivery_info;
    private String ship_address_longitude;
    private String ship_address_latitude;
    private String customer_address_longitude;
    private String customer_address_latitude;
    private String goods_category;
    private String goods_weight;
    private String ship_city_id;//发货城市编码
    private String ship_city;//发货城市名称
    private String customer_city_id;//收货城市编码
    private String customer_city;
    private String goods_source_name;
    /**
     * Public like the fields below it, so it can be read and written directly as well as through
     * its getter and setter.
     */
    public String ui_status;//取货地址和配送员位置共用的 tip ，例如配送员上报错误数据那个显示
    public String ship_poi_address;   // 发货地址 poi 信息
    public String ship_extra_address;   // 发货地址额外信息
    public String customer_poi_address;   // 收货地址poi信息
    public String customer_extra_address;   // 收货地址额外信息
    public String goods_source_id;//商户来源

    /**
     * isShowAgain tests it against "1" with a null-safe equals, while getIs_show_again hands back
     * the raw string.
     */
    public String is_show_again;//是否显示再来一单按钮,1:显示,其他值均为不显示
    /**
     * isShowComplaint and is_show_complaint both test this for exactly 1 and always agree.
     */
    public int is_show_complaint;//是否显示投诉按钮  1:显示 其他值均为不显示
    public int is_show_add_black_knight;//是否显示拉黑按钮  1:显示 其他值均为不显示
    public int complaint_status;//1 允许在线投诉 2禁止在线投诉 3 已申请在线投诉 4 在线投诉已关闭
    public int anonymous_on;//匿名配送 配送员是否可以查看收餐人的电话号码 1 可以 0不可以 其他不可以
    public int is_quick_call;//1消息 2电话 3不展示
    public int show_add_tip;//是否显示加小费，1:显示
    public String order_tip;//订单追单话术
    public String order_reason_code;//来源订单对应关闭原因code
    /**
     * Its values line up with ORDER_PUSH_TYPE_NORMAL, ORDER_PUSH_TYPE_AGAIN and
     * ORDER_PUSH_TYPE_PRIOR (0, 1 and 2). A missing key leaves it at 0.
     */
    public int order_push_again;//是否是再来一单 1实时再来一单（需要重新打印）；2预点单（无需重新打印面单）； 0（或无此字段）普通正常单
    public String again_json;//再来一单数据
    public String is_waitpublish;//订单是否为待发单：0无1有 String

    public String show_expect_fetch_time;//格式化后预期取货时间
    public String sub_extra_text;//额外补充字段 原"订单时间与现在"左侧字段

    private String orderStatusTip;//订单状态提醒

    /**
     * Kept as a string and never parsed here, so telling -1 and 0 apart from a real amount is left
     * to the caller.
     */
    private String overtimeCompensation;//超时判责赔付金额,-1没有,0无赔付,其它是实际赔付金额
    public int expectedTakeOrderTime;//预计取货时间
    private String cancel_message;//取消文案，可为空 String
    private String original_index;//原始订单号
    private String knight_track_h5;//骑士轨迹h5地址
    /**
     * May be null when the key is absent; GoodsInsuranceInfo.isExist only answers once the object
     * itself is present.
     */
    private GoodsInsuranceInfo goods_insurance_info;//商品保险提示
    private TipInfoModel tip_notice_info;//小费加价提示
    private String refundPriceYuan;//推单失败退款金额
    /**
     * May be null; ReOrderTips.getTipStr turns a missing inner tip into "", but the outer
     * reference is returned as it is.
     */
    private ReOrderTips reOrderTips;//客户端订单详情页重新下单按钮下方提示文案
    public int complaint_entry;//投诉入口标识 1	外卖投诉入口
    private String fetchTag;//标签：如周末|夜间|雨天|炎热
    /**
     * A boxed Double, so an absent key leaves it null rather than 0; getGoodsPrice replaces null
     * with 0.0.
     */
    private Double goodsPrice;//订单商品费用

    public String getAgain_json() {
        return again_json;
    }

    public int getAnonymous_on() {
        return anonymous_on;
    }

    public String getCan_cancel() {
        return can_cancel;
    }

    public String getCancel_message() {
        return cancel_message;
    }

    public String getCancel_tag() {
        return cancel_tag;
    }

    /**
     * A camelCase getter over the snake_case field complaint_entry. setComplaintEntry writes the
     * same field.
     */
    public int getComplaintEntry() {
        return complaint_entry;
    }

    public int getComplaint_status() {
        return complaint_status;
    }

    public String getCustomer_city() {
        return customer_city;
    }

    public String getCustomer_city_id() {
        return customer_city_id;
    }

    public String getCustomer_extra_address() {
        return customer_extra_address;
    }

    public String getCustomer_poi_address() {
        return customer_poi_address;
    }

    public String getCustomer_tel() {
        return customer_tel;
    }

    public String getDelivery_distance_meter() {
        return delivery_distance_meter;
    }

    /**
     * Returns the nested object, which may be null; see the field note for delivery_info.
     */
    public DeliveryInfo getDelivery_info() {
        return delivery_info;
    }

    public String getDelivery_party_show() {
        return delivery_party_show;
    }

    public int getExpectedTakeOrderTime() {
        return expectedTakeOrderTime;
    }

    public String getFetchTag() {
        return fetchTag;
    }

    public String getFetch_code() {
        return fetch_code;
    }

    public List<NameValue> getFinal_price_list() {
        return final_price_list;
    }

    public String getFinal_price_yuan() {
        return final_price_yuan;
    }

    public String getGoods_category() {
        return goods_category;
    }

    public GoodsInsuranceInfo getGoods_insurance_info() {
        return goods_insurance_info;
    }

    public String getGoods_source() {
        return goods_source;
    }

    public String getGoods_source_id() {
        return goods_source_id;
    }

    public String getGoods_source_name() {
        return goods_source_name;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public String getIcon() {
        return icon;
    }

    public int getIs_quick_call() {
        return is_quick_call;
    }

    /**
     * Reads is_reserve, which is declared near the end of the class; methods may refer to fields
     * declared later.
     */
    public int getIs_reserve() {
        return is_reserve;
    }

    /**
     * Raw string view; isShowAgain gives the boolean reading.
     */
    public String getIs_show_again() {
        return is_show_again;
    }

    public int getIs_show_complaint() {
        return is_show_complaint;
    }

    public String getIs_waitpublish() {
        return is_waitpublish;
    }

    public String getKnight_track_h5() {
        return knight_track_h5;
    }

    public String getOrderStatusTip() {
        return orderStatusTip;
    }

    public String getOrder_additional_desc() {
        return order_additional_desc;
    }

    public String getOrder_annotation_show() {
        return order_annotation_show;
    }

    public int getOrder_push_again() {
        return order_push_again;
    }

    public String getOrder_reason_code() {
        return order_reason_code;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public String getOrder_status_tag() {
        return order_status_tag;
    }

    public String getOrder_status_time() {
        return order_status_time;
    }

    public String getOrder_status_type() {
        return order_status_type;
    }

    public String getOrder_time_show() {
        return order_time_show;
    }

    public int getOrder_time_wait() {
        return order_time_wait;
    }

    public String getOrder_tip() {
        return order_tip;
    }

    public String getOriginal_index() {
        return original_index;
    }

    public String getOvertimeCompensation() {
        return overtimeCompensation;
    }

    public List<NameValue> getPay_type_list() {
        return pay_type_list;
    }

    public String getPick_time_show() {
        return pick_time_show;
    }

    public int getProduct_price_cent() {
        return product_price_cent;
    }

    public String getProduct_price_yuan() {
        return product_price_yuan;
    }

    public ReOrderTips getReOrderTips() {
        return reOrderTips;
    }

    public String getRefundPriceYuan() {
        return refundPriceYuan;
    }

    public String getShip_address() {
        return ship_address;
    }

    public String getShip_city() {
        return ship_city;
    }

    public String getShip_city_id() {
        return ship_city_id;
    }

    public String getShip_extra_address() {
        return ship_extra_address;
    }

    public String getShip_poi_address() {
        return ship_poi_address;
    }

    public String getShipper_name() {
        return shipper_name;
    }

    public String getShipper_tel() {
        return shipper_tel;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getShow_expect_fetch_time() {
        return show_expect_fetch_time;
    }

    public String getSub_extra_text() {
        return sub_extra_text;
    }

    public TipInfoModel getTip_notice_info() {
        return tip_notice_info;
    }

    public String getUi_status() {
        return ui_status;
    }

    public String getUser_poi_name() {
        return user_poi_name;
    }

    /**
     * TextUtils.equals is null-safe. For example null gives false, "1" gives true, and "0" or " 1"
     * give false because the comparison is exact text.
     */
    public boolean isCan_cancel() {
        return TextUtils.equals(getCan_cancel(), CAN_CANCEL_TRUE);
    }

    /**
     * Same test as is_show_complaint, so both names give the same answer for any value.
     */
    public boolean isShowComplaint() {
        return 1 == is_show_complaint;
    }

    /**
     * Shares its name with the int field is_show_add_black_knight, which Java allows because
     * methods and fields use separate namespaces. Only 1 gives true.
     */
    public boolean is_show_add_black_knight() {
        return 1 == is_show_add_black_knight;
    }

    public boolean is_show_complaint() {
        return 1 == is_show_complaint;
    }

    public void setAgain_json(String again_json) {
        this.again_json = again_json;
    }

    public void setAnonymous_on(int anonymous_on) {
        this.anonymous_on = anonymous_on;
    }

    public void setComplaintEntry(int complaint_entry) {
        this.complaint_entry = complaint_entry;
    }

    public void setComplaint_status(int complaint_status) {
        this.complaint_status = complaint_status;
    }

    public void setCustomer_address_latitude(String customer_address_latitude) {
        this.customer_address_latitude = customer_address_latitude;
    }

    public void setCustomer_address_longitude(String customer_address_longitude) {
        this.customer_address_longitude = customer_address_longitude;
    }

    public void setCustomer_city(String customer_city) {
        this.customer_city = customer_city;
    }

    public void setCustomer_city_id(String customer_city_id) {
        this.customer_city_id = customer_city_id;
    }

    public void setCustomer_extra_address(String customer_extra_address) {
        this.customer_extra_address = customer_extra_address;
    }

    public void setCustomer_poi_address(String customer_poi_address) {
        this.customer_poi_address = customer_poi_address;
    }

    public void setFetch_code(String fetch_code) {
        this.fetch_code = fetch_code;
    }

    public void setGoods_category(String goods_category) {
        this.goods_category = goods_category;
    }

    public void setGoods_source_id(String goods_source_id) {
        this.goods_source_id = goods_source_id;
    }

    public void setGoods_source_name(String goods_source_name) {
        this.goods_source_name = goods_source_name;
    }

    public void setGoods_weight(String goods_weight) {
        this.goods_weight = goods_weight;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_quick_call(int is_quick_call) {
        this.is_quick_call = is_quick_call;
    }

    public void setIs_show_again(String is_show_again) {
        this.is_show_again = is_show_again;
    }

    public void setIs_show_complaint(int is_show_complaint) {
        this.is_show_complaint = is_show_complaint;
    }

    public void setIs_waitpublish(String is_waitpublish) {
        this.is_waitpublish = is_waitpublish;
    }

    public void setOrder_annotation_show(String order_annotation_show) {
        this.order_annotation_show = order_annotation_show;
    }

    public void setOrder_pick_photo(String order_pick_photo) {
        this.order_pick_photo = order_pick_photo;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    /**
     * Writes customer_ext_tel despite the setter's name; getPhoneSuffix reads the same field back
     * with null or "" turned into "".
     */
    public void setPhoneSuffix(String customer_ext_tel) {
        this.customer_ext_tel = customer_ext_tel;
    }

    /**
     * getReal_phone reads this back with null or "" turned into "".
     */
    public void setReal_phone(String real_phone) {
        this.real_phone = real_phone;
    }

    public void setShip_address_latitude(String ship_address_latitude) {
        this.ship_address_latitude = ship_address_latitude;
    }

    public void setShip_address_longitude(String ship_address_longitude) {
        this.ship_address_longitude = ship_address_longitude;
    }

    public void setShip_city(String ship_city) {
        this.ship_city = ship_city;
    }

    public void setShip_city_id(String ship_city_id) {
        this.ship_city_id = ship_city_id;
    }

    public void setShip_extra_address(String ship_extra_address) {
        this.ship_extra_address = ship_extra_address;
    }

    public void setShip_poi_address(String ship_poi_address) {
        this.ship_poi_address = ship_poi_address;
    }

    public void setShow_expect_fetch_time(String show_expect_fetch_time) {
        this.show_expect_fetch_time = show_expect_fetch_time;
    }

    public void setTip_notice_info(TipInfoModel tip_notice_info) {
        this.tip_notice_info = tip_notice_info;
    }

    public void setUi_status(String ui_status) {
        this.ui_status = ui_status;
    }

    /**
     * Prints fields in roughly declaration order. Nested objects use their own toString, and
     * DeliveryInfo, GoodsInsuranceInfo and ReOrderTips do not override it, so they print in the
     * default Object form.
     */
    @Override
    public String toString() {
        return "OrderDetailModel{" +
                "order_index='" + order_index + '\'' +
                ", pickup_code='" + pickup_code + '\'' +
                ", fetch_code='" + fetch_code + '\'' +
                ", order_pick_photo='" + order_pick_photo + '\'' +
                ", order_status='" + order_status + '\'' +
                ", order_status_type='" + order_status_type + '\'' +
                ", order_status_name='" + order_status_name + '\'' +
                ", order_status_tag='" + order_status_tag + '\'' +
                ", order_additional_desc='" + order_additional_desc + '\'' +
                ", order_annotation_show='" + order_annotation_show + '\'' +
                ", order_time_wait=" + order_time_wait +
                ", order_status_time='" + order_status_time + '\'' +
                ", order_time_show='" + order_time_show + '\'' +
                ", order_no='" + order_no + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", delivery_party_show='" + delivery_party_show + '\'' +
                ", delivery_distance_meter='" + delivery_distance_meter + '\'' +
                ", pick_time_show='" + pick_time_show + '\'' +
                ", user_poi_name='" + user_poi_name + '\'' +
                ", customer_address='" + customer_address + '\'' +
                ", customer_tel='" + customer_tel + '\'' +
                ", real_phone='" + real_phone + '\'' +
                ", customer_ext_tel='" + customer_ext_tel + '\'' +
                ", shipper_name='" + shipper_name + '\'' +
                ", ship_address='" + ship_address + '\'' +
                ", shipper_tel='" + shipper_tel + '\'' +
                ", shop_price='" + shop_price + '\'' +
                ", product_price_yuan='" + product_price_yuan + '\'' +
                ", product_price_cent=" + product_price_cent +
                ", order_remark='" + order_remark + '\'' +
                ", final_price_yuan='" + final_price_yuan + '\'' +
                ", pay_type_list=" + pay_type_list +
                ", final_price_list=" + final_price_list +
                ", can_cancel='" + can_cancel + '\'' +
                ", is_reserve=" + is_reserve +
                ", goods_source='" + goods_source + '\'' +
                ", cancel_tag_type='" + cancel_tag_type + '\'' +
                ", cancel_tag='" + cancel_tag + '\'' +
                ", show_location='" + show_location + '\'' +
                ", weight_gram='" + weight_gram + '\'' +
                ", category_item='" + category_item + '\'' +
                ", customer_name='" + customer_name + '\'' +
                ", delivery_info=" + delivery_info +
                ", ship_address_longitude='" + ship_address_longitude + '\'' +
                ", ship_address_latitude='" + ship_address_latitude + '\'' +
                ", customer_address_longitude='" + customer_address_longitude + '\'' +
                ", customer_address_latitude='" + customer_address_latitude + '\'' +
                ", goods_category='" + goods_category + '\'' +
                ", goods_weight='" + goods_weight + '\'' +
                ", ship_city_id='" + ship_city_id + '\'' +
                ", ship_city='" + ship_city + '\'' +
                ", customer_city_id='" + customer_city_id + '\'' +
                ", customer_city='" + customer_city + '\'' +
                ", goods_source_name='" + goods_source_name + '\'' +
                ", ui_status='" + ui_status + '\'' +
                ", ship_poi_address='" + ship_poi_address + '\'' +
                ", ship_extra_address='" + ship_extra_address + '\'' +
                ", customer_poi_address='" + customer_poi_address + '\'' +
                ", customer_extra_address='" + customer_extra_address + '\'' +
                ", goods_source_id='" + goods_source_id + '\'' +
                ", is_show_again='" + is_show_again + '\'' +
                ", is_show_complaint=" + is_show_complaint +
                ", is_show_add_black_knight=" + is_show_add_black_knight +
                ", complaint_status=" + complaint_status +
                ", anonymous_on=" + anonymous_on +
                ", is_quick_call=" + is_quick_call +
                ", show_add_tip=" + show_add_tip +
                ", icon='" + icon + '\'' +
                ", order_tip='" + order_tip + '\'' +
                ", order_reason_code='" + order_reason_code + '\'' +
                ", order_push_again=" + order_push_again +
                ", again_json='" + again_json + '\'' +
                ", is_waitpublish='" + is_waitpublish + '\'' +
                ", show_expect_fetch_time='" + show_expect_fetch_time + '\'' +
                ", sub_extra_text='" + sub_extra_text + '\'' +
                ", orderStatusTip='" + orderStatusTip + '\'' +
                ", overtimeCompensation='" + overtimeCompensation + '\'' +
                ", expectedTakeOrderTime=" + expectedTakeOrderTime +
                ", cancel_message='" + cancel_message + '\'' +
                ", original_index='" + original_index + '\'' +
                ", knight_track_h5='" + knight_track_h5 + '\'' +
                ", goods_insurance_info=" + goods_insurance_info +
                ", tip_notice_info=" + tip_notice_info +
                ", refundPriceYuan='" + refundPriceYuan + '\'' +
                ", reOrderTips=" + reOrderTips +
                ", complaint_entry=" + complaint_entry +
                ", fetchTag='" + fetchTag + '\'' +
                ", goodsPrice=" + goodsPrice +
                '}';
    }

    /**
     * 订单保价信息
     */
    public static class GoodsInsuranceInfo implements Serializable {
        /**
         * The only value of exist that isExist treats as present.
         */
        private static final int EXIST = 1;//包含保价信息
        private int exist;//商品保险信息：0-无,1-含
        /**
         * Returned raw by getMsg and may be null; getUrl behaves the same for url.
         */
        private String msg;//保险文案文本
        private String url;//保险链接H5

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }

        /**
         * A missing exist key leaves the int at 0, which gives false, as does any value other than
         * 1.
         */
        public boolean isExist() {
            return exist == EXIST;
        }
    }

    /**
     * 重新下单提示
     */
    public static class ReOrderTips implements Serializable {
        /**
         * Null when the JSON has no tip object; getTipStr guards against that.
         */
        private Tip tip;

        /**
         * Defaults at two levels: a null tip gives "", and a tip with null content also gives ""
         * through Tip.getContent, so the result is never null.
         */
        public String getTipStr() {
            return null == tip ? "" : tip.getContent();
        }
    }

    /**
     * Declared at the outer class level, not inside ReOrderTips, so other code can refer to it as
     * OrderDetailModel.Tip.
     */
    public static class Tip implements Serializable {
        private String content;

        public String getContent() {
            // Null becomes "", but an empty string is returned as it is.
            return content == null ? "" : content;
        }
    }

    /**
     * The annotation names the same key as the field. The declaration wraps across lines, but it
     * is a single long field holding milliseconds, 0 when absent.
     */
    @SerializedName("require_receive_ms")
    private long
            require_receive_ms;//订单剩余时间（毫秒）
    /**
     * An int that stays 0 when the key is missing. It is read by getIs_reserve and printed by
     * toString.
     */
    @SerializedName("is_reserve")
    private int is_reserve;//是否预定单

    /**
     * 是否加入接收小费
     */
    public boolean isShow_add_tip() {
        // Only 1 gives true; the default 0 from a missing key keeps the add-tip entry hidden.
        return show_add_tip == SHOW_ADD_TIP_TRUE;
    }

    /**
     * Raw milliseconds with no conversion or clamping, 0 when the key is absent.
     */
    public long getRequire_receive_ms() {
        return require_receive_ms;
    }

    public boolean isShowAgain() {
        // The constant is placed first so a null is_show_again gives false instead of throwing.
        return "1".equals(is_show_again);
    }

    /**
     * 取消类型为 0 时返回 true，无法解析时按 0 处理
     */
    public boolean getCancelHasTime() {
        // Integer.valueOf throws NumberFormatException for null, "", " 0" or "1.0". Catching
        // Throwable logs the failure and falls back to 0, so such input gives true. For example
        // "0" gives true, "2" gives false, and null is logged and gives true.
        int tagType;
        try {
            // The Integer result is auto-unboxed into the int tagType, and valueOf never returns
            // null here.
            tagType = Integer.valueOf(cancel_tag_type);
        } catch (Throwable e) {
            Log.e(TAG, "getCancelHasTime", e);
            tagType = 0;
        }
        return tagType == 0;
    }

    /**
     * show_location 为 1 时显示位置，无法解析时不显示
     */
    public boolean isShowlocation() {
        // Same parse-and-fallback pattern as getCancelHasTime, but the fallback lands on false.
        // For example "1" gives true, "0" or "2" give false, and null or "yes" are logged and give
        // false.
        int showValue;
        try {
            showValue = Integer.valueOf(show_location);
        } catch (Throwable e) {
            Log.e(TAG, "isShowlocation", e);
            showValue = 0;
        }
        return showValue == 1;
    }

    public String getOrder_index() {
        return TextUtils.isEmpty(order_index) ? "" : order_index;
    }

    public String getPickup_code() {
        // For example null, "" and "0" all give "无", while "A12" is returned as it is. A real code
        // of "0" therefore cannot be shown.
        return TextUtils.isEmpty(pickup_code) || "0".equals(pickup_code) ? "无" : pickup_code;
    }

    public String getOrder_pick_photo() {
        return TextUtils.isEmpty(order_pick_photo) ? "" : order_pick_photo;
    }

    /**
     * Returns exactly what getCustomer_name returns, so either name can be used.
     */
    public String getUserName() {
        return CommonUtils.isTextEmpty(customer_name) ? "" : customer_name;
    }

    /**
     * Uses CommonUtils.isTextEmpty instead of TextUtils.isEmpty, and falls back to "" in the same
     * way as the other string getters.
     */
    public String getCustomer_name() {
        return CommonUtils.isTextEmpty(customer_name) ? "" : customer_name;
    }

    public String getOrder_sn() {
        return TextUtils.isEmpty(order_sn) ? "" : order_sn;
    }

    /**
     * Reads partnerOrderCode, which is declared just below; null or "" gives "".
     */
    public String getPartnerOrderCode() {
        return TextUtils.isEmpty(partnerOrderCode) ? "" : partnerOrderCode;
    }

    /**
     * Mapped by its camelCase JSON key, unlike the snake_case fields above.
     */
    @SerializedName("partnerOrderCode")
    private String partnerOrderCode;

    public String getWeightGram() {
        return TextUtils.isEmpty(weight_gram) ? "" : weight_gram;
    }

    /**
     * Null or "" gives "", so the result can be shown or compared without a null check.
     */
    public String getReal_phone() {
        return TextUtils.isEmpty(real_phone) ? "" : real_phone;
    }

    public String getPhoneSuffix() {
        return TextUtils.isEmpty(customer_ext_tel) ? "" : customer_ext_tel;
    }


    public String getCustomer_address() {
        return TextUtils.isEmpty(customer_address) ? "" : customer_address;
    }

    public String getCategory_item() {
        return TextUtils.isEmpty(category_item) ? "" : category_item;
    }

    public String getOrder_no() {
        return TextUtils.isEmpty(order_no) ? "" : order_no;
    }

    public Double getGoodsPrice() {
        // Never returns null. An absent goodsPrice gives a boxed 0.0, so callers cannot tell a
        // missing price from a real zero.
        return null == goodsPrice ? Double.valueOf(0.0) : goodsPrice;
    }

    /**
     * Coordinates stay strings; an empty or null value becomes "". The three getters below follow
     * the same rule for the other coordinates.
     */
    public String getCustomer_address_longitude() {
        return TextUtils.isEmpty(customer_address_longitude) ? "" :
                customer_address_longitude;
    }

    public String getCustomer_address_latitude() {
        return TextUtils.isEmpty(customer_address_latitude) ? "" : customer_address_latitude;
    }

    public String getShip_address_longitude() {
        return TextUtils.isEmpty(ship_address_longitude) ? "" : ship_address_longitude;
    }

    public String getShip_address_latitude() {
        return TextUtils.isEmpty(ship_address_latitude) ? "" : ship_address_latitude;
    }
}
