/*
 * Wraps one PTSelectCityModel.PTCityModel with three flags that mark a list row as a header, a
 * footer or the current city. The constructor sets all four values, and outside this package they
 * can only be read through the getters.
 */
package me.ele.shopcenter.model;

import me.ele.shopcenter.base.model.PTSelectCityModel;

/**
 * Desc: 选择城市的列表Model
 */
public class PTCityAdapterModel {
    PTSelectCityModel.PTCityModel data;
    boolean isHeader, isFooter, isCurrentCity = false;

    public PTSelectCityModel.PTCityModel getData() {
        return data;
    }

    public PTCityAdapterModel(PTSelectCityModel.PTCityModel data, boolean isHeader, boolean isFooter, boolean isCurrentCity) {
        this.data = data;
        this.isHeader = isHeader;
        this.isFooter = isFooter;
        this.isCurrentCity = isCurrentCity;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public boolean isCurrentCity() {
        return isCurrentCity;
    }
}
