package com.baidu.waimai.balance.ui.model;

/** A city of a province. */
public class CityItemModel {
    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
