package me.ele.shopcenter.model;

import java.util.List;

/**
 * The cities whose names start with one letter (the prefix).
 */
public class CityGroup {
    private String prefix;
    private List<City> cities;

    public String getPrefix() {
        return prefix;
    }

    public List<City> getCities() {
        return cities;
    }
}
