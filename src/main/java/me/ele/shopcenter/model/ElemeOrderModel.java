/*
 * Holds one page of order records plus sync metadata for a paged order list. ElemeOrderModel fits
 * into BasePageModel by overriding getTotal, getList and setList, so paging code that works
 * through the base type sees order_list and totalCount. Each order is an ElemeOrderInfo that keeps
 * recipient, timing, location and price values mostly as strings and lists its goods as
 * ProductInfo entries. Both inner classes are non-static, so an instance made with new needs an
 * enclosing instance of the class around it.
 */
package me.ele.shopcenter.model;

import android.text.TextUtils;

import java.util.List;

import me.ele.shopcenter.model.lib.BasePageModel;

/**
 * The type argument ties BasePageModel's list methods to ElemeOrderInfo, so getList and setList
 * must use that element type.
 */
public class ElemeOrderModel extends BasePageModel<ElemeOrderModel.ElemeOrderInfo> {
    /**
     * Backing list for the page. setData and setList both replace it, and getList hands back this
     * same reference, so changes a caller makes to the returned list show up here.
     */
    private List<ElemeOrderInfo> order_list;
    /**
     * Starts at 50 and no method in this class writes it, so getTotal reports 50 unless the field
     * is set by reflection.
     */
    private int totalCount = 50;
    /**
     * orderSynUtime and orderSynCtime have getters but no setters, so they stay null unless
     * written by reflection.
     */
    private String orderSynUtime;
    /**
     * Kept as a string and returned as is, with no numeric parsing here.
     */
    private String new_order_num;
    private String orderSynCtime;
    private String orderIdListStr;


    /**
     * Has the same effect as setList: stores the given reference directly, with no copy and no
     * null check, so passing null makes getList return null.
     */
    public void setData(List<ElemeOrderInfo> list) {
        this.order_list = list;
    }

    @Override
    public int getTotal() {
        // Reports the stored totalCount rather than the list size, so a page holding 10 orders
        // still reports 50 by default.
        return totalCount;
    }

    @Override
    public List<ElemeOrderInfo> getList() {
        return order_list;
    }

    @Override
    public void setList(List<ElemeOrderInfo> list) {
        order_list = list;
    }

    public String getOrderSynCtime() {
        return orderSynCtime;
    }

    public String getOrderSynUtime() {
        return orderSynUtime;
    }

    public String getNew_order_num() {
        return new_order_num;
    }

    public void setNew_order_num(String new_order_num) {
        this.new_order_num = new_order_num;
    }

    public String getOrderIdListStr() {
        return orderIdListStr;
    }

    /**
     * Stored as one string; nothing here splits it into separate ids.
     */
    public void setOrderIdListStr(String orderIdListStr) {
        this.orderIdListStr = orderIdListStr;
    }

    /**
     * Fields are public and also have getters and setters, and both paths read and write the same
     * field. getReal_phone is the only accessor that changes the value it returns.
     */
    public class ElemeOrderInfo {
        public String good_sn;
        public String shop_phone;
        /**
         * Numeric fields such as source, category_id and goods_weight are 0, and h5 is false, when
         * never set.
         */
        public int source;
        public String city_id;
        public boolean h5;
        public String real_phone;
        /**
         * The ui_ fields are separate from their plain counterparts, so setting expect_time does
         * not update ui_expect_time, and the same holds for the order time and immediate deliver
         * pairs.
         */
        public String ui_expect_time;
        public String expect_time;
        public String pick_time;
        public String immediate_deliver;
        public String ui_immediate_deliver;
        public String quick_send;
        /**
         * Coordinates are kept as strings, so a caller that needs numbers must parse them.
         */
        public String user_lng;
        public String user_lat;
        public String is_send;
        public String remark_source_name;
        public int category_id;
        public String city_name;
        public int goods_weight;
        public String detail_json;
        public String source_icon_url;
        /**
         * Null until set. getProduct_info returns it as is, so callers must handle both null and
         * an empty list.
         */
        public List<ProductInfo> product_info;
        public String out_order_id;
        public String original_index;
        public String user_address;
        public String baidu_address;
        public String user_name;
        public String user_phone;
        public String order_time;
        public String ui_order_time;
        public String category_item;
        /**
         * The order price stays a string. Each ProductInfo keeps its own price, and nothing here
         * sums item prices into this value.
         */
        public String price;

        public String getOut_order_id() {
            return out_order_id;
        }

        public void setOut_order_id(String out_order_id) {
            this.out_order_id = out_order_id;
        }

        public String getOriginal_index() {
            return original_index;
        }

        public void setOriginal_index(String original_index) {
            this.original_index = original_index;
        }

        public String getUser_address() {
            return user_address;
        }

        public void setUser_address(String user_address) {
            this.user_address = user_address;
        }

        public String getBaidu_address() {
            return baidu_address;
        }

        public void setBaidu_address(String baidu_address) {
            this.baidu_address = baidu_address;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getUi_order_time() {
            return ui_order_time;
        }

        public void setUi_order_time(String ui_order_time) {
            this.ui_order_time = ui_order_time;
        }

        public String getCategory_item() {
            return category_item;
        }

        public void setCategory_item(String category_item) {
            this.category_item = category_item;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUi_expect_time() {
            return ui_expect_time;
        }

        public void setUi_expect_time(String ui_expect_time) {
            this.ui_expect_time = ui_expect_time;
        }

        public String getExpect_time() {
            return expect_time;
        }

        public void setExpect_time(String expect_time) {
            this.expect_time = expect_time;
        }

        public String getPick_time() {
            return pick_time;
        }

        public void setPick_time(String pick_time) {
            this.pick_time = pick_time;
        }

        public String getImmediate_deliver() {
            return immediate_deliver;
        }

        public void setImmediate_deliver(String immediate_deliver) {
            this.immediate_deliver = immediate_deliver;
        }

        public String getUi_immediate_deliver() {
            return ui_immediate_deliver;
        }

        public void setUi_immediate_deliver(String ui_immediate_deliver) {
            this.ui_immediate_deliver = ui_immediate_deliver;
        }

        public String getQuick_send() {
            return quick_send;
        }

        public void setQuick_send(String quick_send) {
            this.quick_send = quick_send;
        }

        public String getUser_lng() {
            return user_lng;
        }

        public void setUser_lng(String user_lng) {
            this.user_lng = user_lng;
        }

        public String getUser_lat() {
            return user_lat;
        }

        public void setUser_lat(String user_lat) {
            this.user_lat = user_lat;
        }

        public String getIs_send() {
            return is_send;
        }

        public void setIs_send(String is_send) {
            this.is_send = is_send;
        }

        public String getRemark_source_name() {
            return remark_source_name;
        }

        public void setRemark_source_name(String remark_source_name) {
            this.remark_source_name = remark_source_name;
        }


        public String getShop_phone() {
            return shop_phone;
        }

        public void setShop_phone(String shop_phone) {
            this.shop_phone = shop_phone;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public boolean isH5() {
            return h5;
        }

        public void setH5(boolean h5) {
            this.h5 = h5;
        }

        public int getGoods_weight() {
            return goods_weight;
        }

        public void setGoods_weight(int goods_weight) {
            this.goods_weight = goods_weight;
        }

        /**
         * Turns null and "" into "", so callers always get a non-null string. For example,
         * real_phone null gives "", and "123" gives "123". Other getters such as getUser_phone and
         * getShop_phone pass null through.
         */
        public String getReal_phone() {
            return TextUtils.isEmpty(real_phone) ? "" : real_phone;
        }

        public void setReal_phone(String real_phone) {
            this.real_phone = real_phone;
        }

        public String getDetail_json() {
            return detail_json;
        }

        public void setDetail_json(String detail_json) {
            this.detail_json = detail_json;
        }

        public String getSource_icon_url() {
            return source_icon_url;
        }

        public void setSource_icon_url(String source_icon_url) {
            this.source_icon_url = source_icon_url;
        }

        public String getGood_sn() {
            return good_sn;
        }

        public void setGood_sn(String good_sn) {
            this.good_sn = good_sn;
        }

        public List<ProductInfo> getProduct_info() {
            return product_info;
        }

        public void setProduct_info(List<ProductInfo> product_info) {
            this.product_info = product_info;
        }

        /**
         * name is public while price and quantity are private, so those two can only be reached
         * through their accessors. All three are strings and are not parsed here.
         */
        public class ProductInfo {

            public String name;
            private String price;
            private String quantity;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }
        }
    }
}
