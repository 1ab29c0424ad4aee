/*
 * Describes a map suggestion entry: a name, an address and a POI address, coordinates as strings,
 * and an optional contact name and phone. Instances come from the no-argument, four-argument or
 * six-argument constructor. The name, address, coordinate and POI-address setters return this so
 * calls can chain.
 */
package me.ele.shopcenter.model;

import android.text.TextUtils;

public class MapSugListModel {
    private String name;
    private String address;
    private String longitude;
    private String latitude;
    private String detailAddress;//poi地址
    private String pepoleName;//联系人
    private String phone;//联系电话

    public MapSugListModel() {
    }


    /**
     * Fills name, detailAddress and coordinates only. address, pepoleName and phone stay null.
     */
    public MapSugListModel(String name, String detailAddress, String longitude, String latitude) {
        this.name = name;
        this.detailAddress = detailAddress;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * The same as the four-argument form plus the contact fields. address is still left null.
     */
    public MapSugListModel(String name, String detailAddress, String longitude, String latitude, String pepoleName, String phone) {
        this.name = name;
        this.detailAddress = detailAddress;
        this.longitude = longitude;
        this.latitude = latitude;
        this.pepoleName = pepoleName;
        this.phone = phone;
    }

    /**
     * Returns this, so new MapSugListModel().setName(n).setLongitude(x) builds an entry in one
     * expression. setPepoleName and setPhone return void and so end a chain.
     */
    public MapSugListModel setName(String name) {
        this.name = name;
        return this;
    }

    public MapSugListModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public MapSugListModel setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public MapSugListModel setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public MapSugListModel setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
        return this;
    }

    public String getDetailAddress() {
        // Maps null and "" to "", as getName does. getAddress, getLongitude, getLatitude,
        // getPepoleName and getPhone can return null.
        return TextUtils.isEmpty(detailAddress) ? "" : detailAddress;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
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

    public String getPepoleName() {
        return pepoleName;
    }

    public void setPepoleName(String pepoleName) {
        this.pepoleName = pepoleName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
