/*
 * Holds one page of customer records: the outer object keeps total, page and perpage, while the
 * wrapper named list holds the items together with its own total.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class ZenreRelModel {

    public ItemWraper list;
    public int total;
    public int page;
    public int perpage;

    /**
     * Static nested classes, so instances need no outer ZenreRelModel.
     */
    public static class ItemWraper {
        public List<ZenreRelItem> list;
        public int total;
    }

    public static class ZenreRelItem {
        /**
         * Every customer field, coordinates and ids included, is a String, so numeric values must
         * be parsed by the reader.
         */
        public String customer_ext_tel;
        public String customer_city;
        public String customer_address_latitude;
        public String extend_info;
        public String customer_tel;
        public String customer_address_longitude;
        public String customer_name;
        public String customer_city_id;
        public String customer_extra_address;
        public String account_id;
        public String customer_poi_address;
    }
}
