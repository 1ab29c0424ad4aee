/*
 * Holds one shop's id, phone, name, category, addresses, coordinates and review state, all as
 * plain strings. Each field has a getter and a setter, and none of them checks its input.
 * Coordinates and status stay as text, so any numeric or enum interpretation is left to the
 * caller.
 */
package me.ele.shopcenter.account.model;

/**
 * 店铺信息
 */
public class ShopInfoModel {
    /** 店铺ID */
    private String shop_id;
    /** 店铺 电话 */
    private String shop_phone;
    /** 店铺名称 */
    private String shop_name;
    /** 店铺分类 */
    private String shop_category;
    /** 店铺分类名称 */
    private String shop_category_name;
    /** POI地址 */
    private String shop_poi_address;
    /** 商家地址 */
    private String shop_detail_address;
    /** 经度 */
    private String shop_longitude;
    /** 纬度 */
    private String shop_latitude;
    /** 审核状态 */
    private String verify_status;
    /** 审核id */
    private String verify_id;

    public String getShop_category() {
        return shop_category;
    }

    public String getShop_category_name() {
        return shop_category_name;
    }

    public String getShop_detail_address() {
        return shop_detail_address;
    }

    public String getShop_id() {
        return shop_id;
    }

    /**
     * Returned exactly as stored, as text; callers must parse it before doing arithmetic and must
     * handle null if it was never set.
     */
    public String getShop_latitude() {
        return shop_latitude;
    }

    public String getShop_longitude() {
        return shop_longitude;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public String getShop_poi_address() {
        return shop_poi_address;
    }

    public String getVerify_id() {
        return verify_id;
    }

    /**
     * The status is a string, not a number or an enum, so comparisons against it must be done as
     * text.
     */
    public String getVerify_status() {
        return verify_status;
    }

    /**
     * Like every setter here, it stores the value unchanged, including null or empty strings, with
     * no format check.
     */
    public void setShop_category(String shop_category) {
        this.shop_category = shop_category;
    }

    public void setShop_category_name(String shop_category_name) {
        this.shop_category_name = shop_category_name;
    }

    public void setShop_detail_address(String shop_detail_address) {
        this.shop_detail_address = shop_detail_address;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    /**
     * No range or format check is made, so malformed coordinates are only caught where they are
     * parsed.
     */
    public void setShop_latitude(String shop_latitude) {
        this.shop_latitude = shop_latitude;
    }

    public void setShop_longitude(String shop_longitude) {
        this.shop_longitude = shop_longitude;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public void setShop_poi_address(String shop_poi_address) {
        this.shop_poi_address = shop_poi_address;
    }

    public void setVerify_id(String verify_id) {
        this.verify_id = verify_id;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }
}
