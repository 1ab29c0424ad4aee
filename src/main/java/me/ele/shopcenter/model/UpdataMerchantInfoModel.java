/*
 * Serializable holder for the merchant fields sent when updating shop information. It carries the
 * shop and account ids, a verify_id, the name, the two address forms, the phone and the
 * coordinates. Every field is a String with a plain getter and setter, so each value comes back
 * exactly as set and is null when unset.
 */
package me.ele.shopcenter.model;

import java.io.Serializable;

public class UpdataMerchantInfoModel implements Serializable {

    private String shop_id; // 店铺id
    private String account_id; // 账户id
    /**
     * Has no inline note, unlike the two id fields above; its getter and setter pass it through
     * unchanged.
     */
    private String verify_id;
    private String shop_name;
    private String shop_poi_address;
    /**
     * shop_poi_address and shop_detail_address are separate fields, and each setter writes only
     * its own.
     */
    private String shop_detail_address;
    private String shop_phone;
    /**
     * Longitude and latitude are kept as text here, and nothing in this class converts them to
     * numbers.
     */
    private String shop_longitude;
    private String shop_latitude;

    public String getShop_id() {
        return shop_id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getVerify_id() {
        return verify_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_poi_address() {
        return shop_poi_address;
    }

    public String getShop_detail_address() {
        return shop_detail_address;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public String getShop_longitude() {
        return shop_longitude;
    }

    public String getShop_latitude() {
        return shop_latitude;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setVerify_id(String verify_id) {
        this.verify_id = verify_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_poi_address(String shop_poi_address) {
        this.shop_poi_address = shop_poi_address;
    }

    public void setShop_detail_address(String shop_detail_address) {
        this.shop_detail_address = shop_detail_address;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public void setShop_longitude(String shop_longitude) {
        this.shop_longitude = shop_longitude;
    }

    public void setShop_latitude(String shop_latitude) {
        this.shop_latitude = shop_latitude;
    }
}
