/*
 * Page of shops for BasePageModel, with the list kept in the field slipper. getList and setList
 * read and write that one reference, and getTotal counts its current size rather than a
 * server-reported total. Shop is a plain holder of string fields, filled either by its
 * seven-argument constructor or by setters. Coordinates and ids are all kept as strings, so
 * callers must parse them.
 */
package me.ele.shopcenter.sendorderservice.model;

import java.util.List;

import me.ele.shopcenter.commonservice.model.BasePageModel;

public class ShopListModel extends BasePageModel<ShopListModel.Shop> {

    /**
     * Backing list for getList and setList; setList stores the reference it is given, so changes
     * to that list show through getList.
     */
    private List<Shop> slipper;

    @Override
    public List<Shop> getList() {
        return slipper;
    }

    @Override
    public int getTotal() {
        // Counts the current list: three shops give 3. If slipper is null, size() throws, the
        // catch swallows it and 0 is returned.
        int total = 0;
        try {
            total = slipper.size();
        } catch (Throwable e) {
        }
        return total;
    }

    @Override
    public void setList(List<Shop> list) {
        this.slipper = list;
    }

    public static class Shop {
        /**
         * Sets seven fields; city_name, create_place and wl_shop_id stay null until their setters
         * run.
         */
        public Shop(String name, String phone, String cityId, String address, String detailAddress, String shop_latitude, String shop_longitude) {
            this.address = address;
            this.city_id = cityId;
            this.name = name;
            this.phone = phone;
            this.shop_latitude = shop_latitude;
            this.shop_longitude = shop_longitude;
            this.detail_address = detailAddress;
        }

        /**
         * Leaves every field null, for filling through the setters.
         */
        public Shop() {

        }

        private String address;
        private String city_name;
        private String city_id;
        private String create_place;
        private String detail_address;
        private String name;
        private String phone;
        private String shop_latitude;
        private String shop_longitude;
        private String wl_shop_id;

        public String getAddress() {
            return address;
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

        public String getDetail_address() {
            return detail_address;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getShop_latitude() {
            return shop_latitude;
        }

        public String getShop_longitude() {
            return shop_longitude;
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

        public void setCreate_place(String create_place) {
            this.create_place = create_place;
        }

        public void setDetail_address(String detail_address) {
            this.detail_address = detail_address;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setShop_latitude(String shop_latitude) {
            this.shop_latitude = shop_latitude;
        }

        public void setShop_longitude(String shop_longitude) {
            this.shop_longitude = shop_longitude;
        }

        public void setWl_shop_id(String wl_shop_id) {
            this.wl_shop_id = wl_shop_id;
        }
    }
}
