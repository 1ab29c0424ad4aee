/*
 * Holds the editable shop profile as seven private Strings, each reached only through its own
 * getter and setter, with no checks or conversion.
 */
package me.ele.shopcenter.model;

public class PTUpdatePersonInfoModel {

    private String shop_name;
    private String shop_poi_address;
    private String shop_detail_address;
    /**
     * shop_category is a free String; this class enforces no set of allowed values.
     */
    private String shop_category;
    /**
     * shop_phone is stored exactly as given, with no format check.
     */
    private String shop_phone;
    /**
     * Longitude and latitude are kept as text, so callers doing map math must parse them and
     * handle null or malformed values themselves.
     */
    private String shop_longitude;
    private String shop_latitude;

    public String getShop_name () {
        return shop_name;
    }

    public void setShop_name (String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_poi_address () {
        return shop_poi_address;
    }

    public void setShop_poi_address (String shop_poi_address) {
        this.shop_poi_address = shop_poi_address;
    }

    public String getShop_detail_address () {
        return shop_detail_address;
    }

    public void setShop_detail_address (String shop_detail_address) {
        this.shop_detail_address = shop_detail_address;
    }

    public String getShop_phone () {
        return shop_phone;
    }

    public void setShop_phone (String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public String getShop_longitude () {
        return shop_longitude;
    }

    public void setShop_longitude (String shop_longitude) {
        this.shop_longitude = shop_longitude;
    }

    public String getShop_latitude () {
        return shop_latitude;
    }

    public void setShop_latitude (String shop_latitude) {
        this.shop_latitude = shop_latitude;
    }

    public String getShop_category () {
        return shop_category;
    }

    public void setShop_category (String shop_category) {
        this.shop_category = shop_category;
    }
}
