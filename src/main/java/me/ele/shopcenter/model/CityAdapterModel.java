/*
 * Wraps a CityModel for a city list adapter, together with flags for a header row, a footer row
 * and the current city. All of these are set once in the constructor, and the class has no
 * setters.
 */
package me.ele.shopcenter.model;

public class CityAdapterModel {
    CityModel data;
    boolean isCurrentCity;
    boolean isHeader;
    boolean isFooter;

    public CityModel getData() {
        return data;
    }

    /**
     * The parameters run data, header, footer, current city, which is not the order of the field
     * declarations; keep positional arguments in that order.
     */
    public CityAdapterModel(CityModel data, boolean isHeader, boolean isFooter, boolean isCurrentCity) {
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
