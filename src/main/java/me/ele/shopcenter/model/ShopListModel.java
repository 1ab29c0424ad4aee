/*
 * Carries one page of shops for the paged list screen by storing the page's items in a field named
 * slipper and exposing it through the BasePageModel list accessors. The total it reports is the
 * size of that stored list, not a separate server count.
 */
package me.ele.shopcenter.model;

import java.util.List;

import me.ele.shopcenter.model.lib.BasePageModel;

public class ShopListModel extends BasePageModel<ShopListModel.Shop> {
    /**
     * Backing store for both getList and setList. Its name has to match the key the data arrives
     * under, because no other field holds the page items.
     */
    private List<Shop> slipper;

    @Override
    public List<Shop> getList() {
        return slipper;
    }

    @Override
    public void setList(List<Shop> slipper) {
        this.slipper = slipper;
    }

    @Override
    public int getTotal() {

        int size = 0;
        try {
            size = slipper.size();
        } catch (Exception e) {
        }

        return size;
    }

    /**
     * Flat shop record with getters and setters that return the raw values, so any of them may be
     * null.
     */
    public static class Shop {
        private String address;
        private String city_id;
        private String city_name;
        private String name;
        private String phone;
        private String wl_shop_id;
        private String create_place;
        private String shop_latitude;
        private String shop_longitude;
        private String detail_address;

        public String getCity_name() {
            return city_name;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public String getCreate_place() {
            return create_place;
        }

        public String getShop_latitude() {
            return shop_latitude;
        }

        public String getShop_longitude() {
            return shop_longitude;
        }

        public String getAddress() {
            return address;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getWl_shop_id() {
            return wl_shop_id;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setWl_shop_id(String wl_shop_id) {
            this.wl_shop_id = wl_shop_id;
        }

        public void setCreate_place(String create_place) {
            this.create_place = create_place;
        }

        public void setShop_latitude(String shop_latitude) {
            this.shop_latitude = shop_latitude;
        }

        public void setShop_longitude(String shop_longitude) {
            this.shop_longitude = shop_longitude;
        }

        public void setDetail_address(String detail_address) {
            this.detail_address = detail_address;
        }

        public Shop() {
        }

        /**
         * The parameters come in a different order from the fields, with latitude before
         * longitude. wl_shop_id, city_name and create_place are left null, to be filled by their
         * setters.
         */
        public Shop(String name, String phone, String city_id, String address, String detail_address, String
                shop_latitude, String shop_longitude) {
            this.address = address;
            this.city_id = city_id;
            this.name = name;
            this.phone = phone;
            this.shop_latitude = shop_latitude;
            this.shop_longitude = shop_longitude;
            this.detail_address = detail_address;
        }
    }

}
