/*
 * Holds one page of delivery-order records and the list-level values that come with it, such as a
 * new-order count, an order-id string, a limit flag and a message. ElemeOrderModel fills the
 * BasePageModel contract: getList and getTotal read from it, and setList or setData store into it.
 * ElemeOrderInfo holds one order. Most of its values are strings, and it turns the string flags
 * "0" and "1" into booleans for the immediate-delivery and booked-delivery checks. ProductInfo
 * holds one product line of an order as three strings.
 */
package me.ele.shopcenter.sendorderservice.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import me.ele.shopcenter.commonservice.model.BasePageModel;

/**
 * setData and setList both assign the same order_list field, so whichever is called last decides
 * what getList returns.
 */
public class ElemeOrderModel extends BasePageModel<ElemeOrderModel.ElemeOrderInfo> {

    // 返回总数
    private int totalCount = 50;
    /**
     * The list is stored by reference and not copied, so changes the caller makes to its list
     * later show up through getList. It is null until setData or setList runs.
     */
    private List<ElemeOrderInfo> order_list;
    /**
     * This is kept as a string and returned unparsed by getNewOrderNum. It is separate from the
     * int newOrderCount below, and neither one updates the other.
     */
    private String new_order_num;
    private String orderIdListStr;
    private boolean orderLimit;
    private String reachMessage;
    private String nextPageOrderId;

    /**
     * This does the same as setList under another name.
     */
    public void setData(List<ElemeOrderInfo> order_list) {
        this.order_list = order_list;
    }

    @Override
    public List<ElemeOrderInfo> getList() {
        return order_list;
    }

    @Override
    public int getTotal() {
        return totalCount;
    }

    @Override
    public void setList(List<ElemeOrderInfo> data) {
        this.order_list = data;
    }

    /**
     * This int defaults to 0. It is read only through getNewOrderCount.
     */
    private int newOrderCount;

    public int getNewOrderCount() {
        return newOrderCount;
    }

    /**
     * The getter and the setter setNew_order_num use different naming styles, but both act on the
     * same new_order_num field.
     */
    public String getNewOrderNum() {
        return new_order_num;
    }

    public void setNew_order_num(String new_order_num) {
        this.new_order_num = new_order_num;
    }

    public String getOrderIdListStr() {
        return orderIdListStr;
    }

    public void setOrderIdListStr(String orderIdListStr) {
        this.orderIdListStr = orderIdListStr;
    }

    public boolean isOrderLimit() {
        return orderLimit;
    }

    public void setOrderLimit(boolean orderLimit) {
        this.orderLimit = orderLimit;
    }

    public String getReachMessage() {
        return reachMessage;
    }

    public void setReachMessage(String reachMessage) {
        this.reachMessage = reachMessage;
    }

    public String getNextPageOrderId() {
        return nextPageOrderId;
    }

    /**
     * The class is static, so it can be created without an outer ElemeOrderModel. Most fields are
     * public and also have accessors, so direct field access and getters or setters reach the same
     * storage.
     */
    public static class ElemeOrderInfo {

        /**
         * isImmediateOrder compares immediate_deliver against this constant. It is an instance
         * field, so each order carries its own copy of the same value.
         */
        private final String ORDER_IMMEDIATE_FLAG = "0";
        public  String good_sn;
        /**
         * The two customer phone fields are private and have getters only.
         */
        private String customer_tel;
        private String customer_ext_tel;

        /**
         * Both getSource and getOrderSource return this field.
         */
        public int source;
        public  String out_order_id;
        public  String source_icon_url;
        public  String detail_json;
        public  String type;
        public  String original_index;
        public  String user_name;
        public  String user_phone;
        public  String user_address;
        public  String baidu_address;
        /**
         * This flag and system_is_send count as set only when they hold exactly "1". Null or any
         * other text counts as not set.
         */
        public  String user_is_send;
        public  String system_is_send;

        /**
         * These are plain stored values with getters and setters. No logic in this class reads
         * them.
         */
        public  boolean hasCheckedStatus;
        public  String  checkedOrderPrice;

        public int category_id;
        public String category_item;


        // 是否是H5订单
        public boolean h5;

        public String city_id;
        public String city_name;
        public List<ProductInfo> product_info;

        /**
         * The two cache fields are private and reached only through their getters and setters.
         */
        private PTProductInfo cacheProductInfo;
        private PTPickUpTimeModel cachePickUpTimeModel;
        public  List<String> baseGoodsIconList;


        public String order_time;
        public String ui_order_time;
        public String expect_time;
        public String ui_expect_time;
        public String price;
        public String pick_time;

        public String quick_send;
        /**
         * isImmediateOrder reads this raw flag. ui_immediate_deliver is a separate string and
         * plays no part in that check.
         */
        public String immediate_deliver;
        public String ui_immediate_deliver;

        /**
         * getOrderFetchTag returns this field. No setter for it is declared here.
         */
        private String fetchTag;
        // 备注来源
        public String remark_source_name;

        // 商家电话
        public String shop_phone;

        // 重量
        public int goods_weight;

        // 真实电话
        public String real_phone;

        /**
         * TextUtils.isEmpty is true for both null and "", so this getter never returns null. A
         * stored null comes back as "", and a non-empty value comes back unchanged.
         */
        public String getReal_phone() {
            if (TextUtils.isEmpty(real_phone)) {
                return "";
            }
            return real_phone;
        }

        public String getBaidu_address() {
            return baidu_address;
        }

        public List<String> getBaseGoodsIconList() {
            return baseGoodsIconList;
        }

        public PTPickUpTimeModel getCachePickUpTimeModel() {
            return cachePickUpTimeModel;
        }

        public PTProductInfo getCacheProductInfo() {
            return cacheProductInfo;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_item() {
            return category_item;
        }

        public String getCheckedOrderPrice() {
            return checkedOrderPrice;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCustomer_ext_tel() {
            return customer_ext_tel;
        }

        public String getCustomer_tel() {
            return customer_tel;
        }

        public String getDetail_json() {
            return detail_json;
        }

        public String getExpect_time() {
            return expect_time;
        }

        public String getGood_sn() {
            return good_sn;
        }

        public int getGoods_weight() {
            return goods_weight;
        }

        public String getImmediate_deliver() {
            return immediate_deliver;
        }

        /**
         * The getter name does not match the field name fetchTag. Search for both when tracing how
         * it is used.
         */
        public String getOrderFetchTag() {
            return fetchTag;
        }

        public int getOrderSource() {
            return source;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getOriginal_index() {
            return original_index;
        }

        public String getOut_order_id() {
            return out_order_id;
        }

        public String getPick_time() {
            return pick_time;
        }

        public String getPrice() {
            return price;
        }

        public String getQuick_send() {
            return quick_send;
        }

        public String getRemark_source_name() {
            return remark_source_name;
        }

        public String getShop_phone() {
            return shop_phone;
        }

        /**
         * show_order_distance is declared near the end of the class. Java allows a method to use a
         * field declared later.
         */
        public String getShow_order_distance() {
            return show_order_distance;
        }

        public int getSource() {
            return source;
        }

        public String getSource_icon_url() {
            return source_icon_url;
        }

        public String getType() {
            return type;
        }

        public String getUi_expect_time() {
            return ui_expect_time;
        }

        public String getUi_immediate_deliver() {
            return ui_immediate_deliver;
        }

        public String getUi_order_time() {
            return ui_order_time;
        }

        public String getUser_address() {
            return user_address;
        }

        /**
         * The coordinates are stored and returned as raw strings with no numeric parsing.
         */
        public String getUser_lat() {
            return user_lat;
        }

        public String getUser_lng() {
            return user_lng;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public boolean isH5() {
            return h5;
        }

        public boolean isHasCheckedStatus() {
            return hasCheckedStatus;
        }

        /**
         * Only name is public. price and quantity are private strings, and nothing converts them
         * to numbers.
         */
        public static class ProductInfo {
            public String name;
            private String price;
            private String quantity;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }
        }

        public void setBaidu_address(String baidu_address) {
            this.baidu_address = baidu_address;
        }

        public void setBaseGoodsIconList(List<String> baseGoodsIconList) {
            this.baseGoodsIconList = baseGoodsIconList;
        }

        public void setCachePickUpTimeModel(PTPickUpTimeModel cachePickUpTimeModel) {
            this.cachePickUpTimeModel = cachePickUpTimeModel;
        }

        public void setCacheProductInfo(PTProductInfo cacheProductInfo) {
            this.cacheProductInfo = cacheProductInfo;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setCategory_item(String category_item) {
            this.category_item = category_item;
        }

        public void setCheckedOrderPrice(String checkedOrderPrice) {
            this.checkedOrderPrice = checkedOrderPrice;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setDetail_json(String detail_json) {
            this.detail_json = detail_json;
        }

        public void setExpect_time(String expect_time) {
            this.expect_time = expect_time;
        }

        public void setGood_sn(String good_sn) {
            this.good_sn = good_sn;
        }

        public void setGoods_weight(int goods_weight) {
            this.goods_weight = goods_weight;
        }

        public void setH5(boolean h5) {
            this.h5 = h5;
        }

        public void setHasCheckedStatus(boolean hasCheckedStatus) {
            this.hasCheckedStatus = hasCheckedStatus;
        }

        public void setImmediate_deliver(String immediate_deliver) {
            this.immediate_deliver = immediate_deliver;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public void setOriginal_index(String original_index) {
            this.original_index = original_index;
        }

        public void setOut_order_id(String out_order_id) {
            this.out_order_id = out_order_id;
        }

        public void setPick_time(String pick_time) {
            this.pick_time = pick_time;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * There is no getter for product_info, so callers read the public field directly.
         */
        public void setProduct_info(List<ProductInfo> product_info) {
            this.product_info = product_info;
        }

        public void setQuick_send(String quick_send) {
            this.quick_send = quick_send;
        }

        /**
         * The value is stored as given. Null is turned into "" only on read, in getReal_phone.
         */
        public void setReal_phone(String real_phone) {
            this.real_phone = real_phone;
        }

        public void setRemark_source_name(String remark_source_name) {
            this.remark_source_name = remark_source_name;
        }

        public void setShop_phone(String shop_phone) {
            this.shop_phone = shop_phone;
        }

        public void setShow_order_distance(String show_order_distance) {
            this.show_order_distance = show_order_distance;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setSource_icon_url(String source_icon_url) {
            this.source_icon_url = source_icon_url;
        }

        /**
         * This stores the raw flag string. isSystemSend later compares it with "1".
         */
        public void setSystem_is_send(String system_is_send) {
            this.system_is_send = system_is_send;
        }

        public void setUi_expect_time(String ui_expect_time) {
            this.ui_expect_time = ui_expect_time;
        }

        public void setUi_immediate_deliver(String ui_immediate_deliver) {
            this.ui_immediate_deliver = ui_immediate_deliver;
        }

        public void setUi_order_time(String ui_order_time) {
            this.ui_order_time = ui_order_time;
        }

        public void setUser_address(String user_address) {
            this.user_address = user_address;
        }

        public void setUser_is_send(String user_is_send) {
            this.user_is_send = user_is_send;
        }

        public void setUser_lat(String user_lat) {
            this.user_lat = user_lat;
        }

        public void setUser_lng(String user_lng) {
            this.user_lng = user_lng;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        /**
         * These three fields sit after the methods that use them. Their position has no effect on
         * behaviour.
         */
        public String user_lng;
        public String show_order_distance;
        public String user_lat;


        // 是否是即时单
        public boolean isImmediateOrder() {
            // Putting the constant on the left of equals means a null flag gives no exception. A
            // null flag returns true. "1" returns true, and only "0" returns false.
            return !ORDER_IMMEDIATE_FLAG.equals(immediate_deliver);
        }

        // 系统或用户任一标记为约送即为约送
        public boolean isSend() {
            // || stops early, so when the system flag is "1" the user flag is never checked.
            return isSystemSend() || isUserSend();
        }

        /**
         * Only the exact string "1" passes. Values such as " 1", "true" or null return false.
         */
        public boolean isSystemSend() {
            return "1".equals(system_is_send);
        }

        // 用户约送
        public boolean isUserSend() {
            return "1".equals(user_is_send);
        }

        /**
         * All fields start at Java defaults: null strings and lists, 0 ints and false booleans.
         * ORDER_IMMEDIATE_FLAG is the exception and is already "0". With those defaults
         * isImmediateOrder returns true and isSend returns false.
         */
        public ElemeOrderInfo() {
        }

    }
}
