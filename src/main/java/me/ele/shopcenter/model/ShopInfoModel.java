/*
 * Carries a shop's id, phone, name, category, addresses, coordinates and verification status and
 * id as plain strings, with one getter and one setter per field and no logic or defaults between
 * them. Unlike Shop, nothing here is Parcelable, and numeric values are not parsed, so callers
 * convert them and handle null themselves.
 */
package me.ele.shopcenter.model;

public class ShopInfoModel {

    private String shop_id;
    private String shop_phone;
    private String shop_name;
    private String shop_category;
    private String shop_category_name;
    private String shop_poi_address;
    private String shop_detail_address;
    /**
     * Longitude and latitude are strings, not doubles as in Shop; a null or unparsable value only
     * shows up where a caller converts it.
     */
    private String shop_longitude;
    private String shop_latitude;
    /**
     * verify_status is a string while Shop.verifyStatus is an int; nothing here converts between
     * the two or checks the value against Shop's STATUS codes.
     */
    private String verify_status;
    private String verify_id;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_category() {
        return shop_category;
    }

    public String getShop_poi_address() {
        return shop_poi_address;
    }

    public String getShop_category_name() {
        return shop_category_name;
    }

    public String getShop_detail_address() {
        return shop_detail_address;
    }

    public String getShop_longitude() {
        return shop_longitude;
    }

    public String getShop_latitude() {
        return shop_latitude;
    }

    public String getVerify_status() {
        return verify_status;
    }

    public String getVerify_id() {
        return verify_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_category(String shop_category) {
        this.shop_category = shop_category;
    }

    public void setShop_category_name(String shop_category_name) {
        this.shop_category_name = shop_category_name;
    }

    public void setShop_poi_address(String shop_poi_address) {
        this.shop_poi_address = shop_poi_address;
    }

    public void setShop_detail_address(String shop_detail_address) {
        this.shop_detail_address = shop_detail_address;
    }

    public void setShop_longitude(String shop_longitude) {
        this.shop_longitude = shop_longitude;
    }

    public void setShop_latitude(String shop_latitude) {
        this.shop_latitude = shop_latitude;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }

    public void setVerify_id(String verify_id) {
        this.verify_id = verify_id;
    }
}
