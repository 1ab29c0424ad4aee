/*
 * Models one page of an order list: its page number, page size, a has-more flag and the orders on
 * it, each a PTOrder. PTOrder is a flat record of order, customer, shipper, price and display-flag
 * fields, most of them public with plain getters. A few getters replace missing values with
 * defaults or turn a raw flag into a boolean. Only the delivery type tip and the order number have
 * setters.
 */
package me.ele.shopcenter.orderservice.model;

import android.text.TextUtils;

import java.util.List;

import me.ele.shopcenter.commonservice.model.TipInfoModel;

public class PTOrderListModel {
    /**
     * Kept as an int; hasMore() counts only the value 1 as true.
     */
    private int hasMore;
    private int perpage;
    private int page;
    private List<PTOrder> list;

    public List<PTOrder> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPerpage() {
        return perpage;
    }

    public boolean hasMore() {
        // 0, 2 or any other value gives false.
        return hasMore == 1;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing PTOrderListModel
     * instance.
     */
    public class PTOrder {
        public int is_show_conn_knight;
        public String again_json;
        /**
         * 是否显示再来一单按钮( 0:不显示 1:显示)
         */
        public String is_show_again;
        /**
         * 商品分类
         */
        public String category_item;
        public int complaint_no;
        public int complaint_status;
        /**
         * Coordinates are held as strings, so any numeric use has to parse them.
         */
        public String customer_address_latitude;
        public String customer_address_longitude;
        public String customer_city;
        public int customer_city_id;
        /**
         * Starts as an empty string, unlike the other string fields, which start as null.
         */
        public String customer_ext_tel = "";
        public String customer_extra_address;
        public String customer_name;
        public String customer_poi_address;
        public String customer_real_tel;
        public String customer_tel;
        public String expect_finish_time;
        public String fetch_code;
        public String final_price;
        /**
         * A boxed Double, so a missing price stays null here; getGoodsPrice reports it as 0.0.
         */
        private Double goodsPrice;
        public String goods_category;
        public String goods_source;
        public int goods_source_id;
        public String goods_source_name;
        public int goods_weight;
        public String head_show;
        /**
         * These integer flags have no boolean helper, so callers compare the raw int.
         */
        public int is_cancel_no_read;
        public int is_quick_call;
        public int is_show_complaint;
        public int is_show_pickup_no;
        public int is_timeout_cancel;
        /**
         * Numeric order number; apart from deliveryTypeTip it is the only field with a setter.
         */
        public long order_no;
        public int order_push_again;
        public String order_sn;
        public String order_status;
        public String order_status_name;
        public String order_status_type;
        public String origin_expect_finish_time;
        public String pickup_code;
        public String real_phone;
        public String ship_address_latitude;
        public String ship_address_longitude;
        public String ship_city;
        public int ship_city_id;
        public String ship_extra_address;
        public String ship_poi_address;
        public String shipper_name;
        public String shipper_tel;
        public String show_add_tip;
        public String source_icon_url;
        public String time_field_one;
        public String time_field_two;
        public TipInfoModel tip_notice_info;
        public String ui_status;
        public String create_time;
        public String cancel_time;
        /**
         * Private and without a setter, so outside this class it can only be read through
         * getFetchTag.
         */
        private String fetchTag;
        private String deliveryTypeTip;
        public String order_tip;

        public String getCustomer_real_tel() {
            // Both null and "" come back as "", so callers never receive null here.
            return TextUtils.isEmpty(customer_real_tel) ? "" : customer_real_tel;
        }

        public Double getGoodsPrice() {
            // A null price is returned as 0.0, so unboxing the result cannot throw.
            return goodsPrice == null ? Double.valueOf(0.0) : goodsPrice;
        }

        public String getAgain_json() {
            return again_json;
        }

        public String getCategory_item() {
            return category_item;
        }

        public int getComplaint_no() {
            return complaint_no;
        }

        public int getComplaint_status() {
            return complaint_status;
        }

        public String getCustomer_address_latitude() {
            return customer_address_latitude;
        }

        public String getCustomer_address_longitude() {
            return customer_address_longitude;
        }

        public String getCustomer_city() {
            return customer_city;
        }

        public int getCustomer_city_id() {
            return customer_city_id;
        }

        /**
         * Returns "" unless a value has replaced the initial one.
         */
        public String getCustomer_ext_tel() {
            return customer_ext_tel;
        }

        public String getCustomer_extra_address() {
            return customer_extra_address;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_poi_address() {
            return customer_poi_address;
        }

        /**
         * Unlike getCustomer_real_tel, this returns the raw value, which may be null.
         */
        public String getCustomer_tel() {
            return customer_tel;
        }

        /**
         * Null until setDeliveryTypeTip is called or the field is populated some other way.
         */
        public String getDeliveryTypeTip() {
            return deliveryTypeTip;
        }

        public String getExpect_finish_time() {
            return expect_finish_time;
        }

        public String getFetchTag() {
            return fetchTag;
        }

        public String getFetch_code() {
            return fetch_code;
        }

        public String getFinal_price() {
            return final_price;
        }

        public String getGoods_category() {
            return goods_category;
        }

        public String getGoods_source() {
            return goods_source;
        }

        public int getGoods_source_id() {
            return goods_source_id;
        }

        public String getGoods_source_name() {
            return goods_source_name;
        }

        public int getGoods_weight() {
            return goods_weight;
        }

        public String getHead_show() {
            return head_show;
        }

        public int getIs_cancel_no_read() {
            return is_cancel_no_read;
        }

        public int getIs_quick_call() {
            return is_quick_call;
        }

        public String getIs_show_again() {
            return is_show_again;
        }

        public int getIs_show_complaint() {
            return is_show_complaint;
        }

        public int getIs_show_conn_knight() {
            return is_show_conn_knight;
        }

        public int getIs_show_pickup_no() {
            return is_show_pickup_no;
        }

        public int getIs_timeout_cancel() {
            return is_timeout_cancel;
        }

        public long getOrder_no() {
            return order_no;
        }

        public int getOrder_push_again() {
            return order_push_again;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public String getOrder_stauts_type() {
            return order_status_type;
        }

        public String getOrder_tip() {
            return order_tip;
        }

        public String getOrigin_expect_finish_time() {
            return origin_expect_finish_time;
        }

        public String getPickup_code() {
            return pickup_code;
        }

        public String getShip_address_latitude() {
            return ship_address_latitude;
        }

        public String getShip_address_longitude() {
            return ship_address_longitude;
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

        public String getShow_add_tip() {
            return show_add_tip;
        }

        public String getSource_icon_url() {
            return source_icon_url;
        }

        public String getTime_field_one() {
            return time_field_one;
        }

        public String getTime_field_two() {
            return time_field_two;
        }

        public TipInfoModel getTip_notice_info() {
            return tip_notice_info;
        }

        public String getUi_status() {
            return ui_status;
        }

        public boolean isShowAgain() {
            // Only "1" gives true; "0", null or any other string gives false. Calling equals on
            // the literal keeps a null field from throwing.
            return "1".equals(is_show_again);
        }

        /**
         * Lets a caller attach the delivery type tip after the order has been built.
         */
        public void setDeliveryTypeTip(String deliveryTypeTip) {
            this.deliveryTypeTip = deliveryTypeTip;
        }

        /**
         * Overwrites the numeric order number in place.
         */
        public void setOrder_no(long order_no) {
            this.order_no = order_no;
        }
    }
}
