/*
 * Holds a geocoded place with its city, POI name and address, and isOpen reports whether its
 * usable flag marks the place as open.
 */
package me.ele.shopcenter.model;

public class GeoModel {

    private String city_id;
    private String poi_name;
    private String address;
    private String city_name;
    private String usable;


    private static final String OPEN = "1";

    public String getPoi_name() {
        return poi_name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getUsable() {
        return usable;
    }

    public boolean isOpen() {
        // Calls equals on the constant, so a null usable yields false instead of throwing. Only
        // the exact string "1" counts as open.
        return OPEN.equals(usable);

    }
}
