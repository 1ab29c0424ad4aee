/*
 * Wraps the city list for city selection; the getter returns null when the list is absent.
 */
package me.ele.shopcenter.model;

import java.util.List;

/**
 * 选择城市接口model
 */
public class SelectCityModel {

    private List<CityModel> city_list;

    public List<CityModel> getCity_list () {
        return city_list;
    }
}
