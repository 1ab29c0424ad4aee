/*
 * Carries a city name and the list of shops in that city; each shop has a name, phone, address and
 * detail address, city id and name, create place, string coordinates and an id. Neither class has
 * setters or constructors with arguments, so nothing in this file assigns the fields; they are
 * only read back through the getters.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class AddDeliverAddressModel {
    private String city_name;
    private List<ShopAddress> shop_list;

    public String getCity_name() {
        return city_name;
    }

    public List<ShopAddress> getShop_list() {
        return shop_list;
    }


    public static class ShopAddress {
        String name;
        String phone;
        String address;
        String detail_address;
        String city_id;
        String city_name;
        String create_place;
        /**
         * Coordinates are kept as text, so callers must parse them before any numeric use.
         */
        String shop_longitude;
        String shop_latitude;
        String wl_shop_id;

        public String getWl_shop_id() {
            return wl_shop_id;
        }

        public String getShop_longitude() {
            return shop_longitude;
        }

        public String getShop_latitude() {
            return shop_latitude;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCreate_place() {
            return create_place;
        }
    }
}
