/*
 * Read-only record of an address entry: city name and id, contact name and phone, address, POI
 * name and coordinates. Longitude and latitude are strings, so a caller that needs numbers must
 * parse them. Every getter returns null for a field that was never filled.
 */
package me.ele.shopcenter.model;

public class HistorySugListModel {
    private String city_name;
    private String phone;
    private String address;
    private String user_name;
    private String city_id;
    private String longitude;
    private String latitude;
    private String poi_name;

    public String getCity_name() {
        return city_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCity_id() {
        return city_id;
    }
}
