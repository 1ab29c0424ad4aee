/*
 * Carries a shop verification record: shop identity, phone, category, POI and detail address,
 * coordinates, the person linked to it, status, failure reason and city. Every value is a string,
 * including verify_status, the coordinates and is_phone, and nothing here parses or checks them.
 * Most fields have both a getter and a setter. shop_name, shop_category_name, shop_longitude and
 * shop_latitude have getters only, so code that builds this object by hand cannot set them, and
 * they stay null unless written by reflection.
 */
package me.ele.shopcenter.model;

public class IdentResultModel {
    private String shop_id;
    private String shop_name;
    private String shop_phone;
    /**
     * shop_category and shop_category_name are separate fields, so setting one does not update the
     * other.
     */
    private String shop_category;
    private String shop_category_name;
    private String shop_poi_address;
    private String shop_detail_address;
    private String shop_longitude;
    private String shop_latitude;
    /**
     * Returned as is. Any comparison against particular status values is left to the caller.
     */
    private String verify_status;
    private String person_name;
    private String person_idcard;
    private String verify_id;
    /**
     * Stays null unless a setter or reflection fills it. It is not cleared when verify_status
     * changes.
     */
    private String failed_reason;
    private String is_phone;
    private String city_id;
    private String city_name;

    public String getShop_longitude() {
        return shop_longitude;
    }

    public String getShop_latitude() {
        return shop_latitude;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public String getShop_category() {
        return shop_category;
    }

    public void setShop_category(String shop_category) {
        this.shop_category = shop_category;
    }

    public String getShop_poi_address() {
        return shop_poi_address;
    }

    public void setShop_poi_address(String shop_poi_address) {
        this.shop_poi_address = shop_poi_address;
    }

    public String getShop_detail_address() {
        return shop_detail_address;
    }

    public void setShop_detail_address(String shop_detail_address) {
        this.shop_detail_address = shop_detail_address;
    }

    public String getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getPerson_idcard() {
        return person_idcard;
    }

    public void setPerson_idcard(String person_idcard) {
        this.person_idcard = person_idcard;
    }

    public String getVerify_id() {
        return verify_id;
    }

    public void setVerify_id(String verify_id) {
        this.verify_id = verify_id;
    }

    public String getFailed_reason() {
        return failed_reason;
    }

    public void setFailed_reason(String failed_reason) {
        this.failed_reason = failed_reason;
    }

    public String getShop_category_name() {
        return shop_category_name;
    }

    public String getIs_phone() {
        return is_phone;
    }

    public void setIs_phone(String is_phone) {
        this.is_phone = is_phone;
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
}
