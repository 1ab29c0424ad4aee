/*
 * Holds one page of an order list: the page number, page size and total count, plus a list of
 * Order entries. Each Order carries the order's ids, user and shop names, addresses and phones,
 * the shop price, the status and the delivery name. Nothing in these classes assigns the fields,
 * so their values come from outside the class. The only logic is in getters that turn an empty
 * name or address into "" through Util.isEmpty.
 */
package me.ele.shopcenter.model;

import com.baidu.waimai.rider.base.utils.Util;

import java.util.List;

public class OrderListModel {

    private int page;
    private int perpage;
    private int total;
    private List<Order> list;

    public int getPage() {
        return page;
    }

    public int getPerpage() {
        return perpage;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list reference itself; it is null when never filled.
     */
    public List<Order> getList() {
        return list;
    }

    public static class Order {

        private String order_id;
        private String order_index;
        private String user_poi_name;
        private String user_address;
        private String user_name;
        private String user_phone;
        private String shop_id;
        private String shop_poi_name;
        private String shop_address;
        private String shop_name;
        private String shop_phone;
        private String shop_price_yuan;
        private String ui_status;
        private String ui_delivery_name;
        private String pickup_code;

        public String getOrder_index() {
            return order_index;
        }

        public String getPickup_code() {
            return pickup_code;
        }

        public String getUi_delivery_name() {
            return ui_delivery_name;
        }

        public String getUi_status() {
            return ui_status;
        }

        /**
         * The user poi name, user address, shop poi name and shop address getters turn empty into
         * "", while the other Order getters, names and phones included, return null when unset.
         */
        public String getUser_poi_name() {
            return Util.isEmpty(user_poi_name) ? "" : user_poi_name;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getUser_address() {
            return Util.isEmpty(user_address) ? "" : user_address;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getShop_price_yuan() {
            return shop_price_yuan;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_poi_name() {
            return Util.isEmpty(shop_poi_name) ? "" : shop_poi_name;
        }

        public String getShop_address() {
            return Util.isEmpty(shop_address) ? "" : shop_address;
        }

        public String getShop_phone() {
            return shop_phone;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getShop_name() {
            return shop_name;
        }

    }

}
