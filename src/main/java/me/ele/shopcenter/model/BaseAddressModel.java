/*
 * Base row for address lists. It holds a city id and name, flags marking a header, footer or
 * map-suggestion row, and an optional map-suggestion model. The fields are package-private, so
 * subclasses such as DeliveryAddress assign them directly. isheader and isFooter have no setters
 * and can only be set that way.
 */
package me.ele.shopcenter.model;

public class BaseAddressModel {
    String cityId;
    String cityName;
    boolean isheader;
    boolean isFooter;
    boolean isMapSug;
    MapSugListModel mMapSugListModel;

    public MapSugListModel getMapSugListModel() {
        return mMapSugListModel;
    }

    /**
     * Replaces the map-suggestion model; it does not change the isMapSug flag.
     */
    public void setmMapSugListModel(MapSugListModel mapSugListModel) {
        this.mMapSugListModel = mapSugListModel;
    }

    public boolean isheader() {
        return isheader;
    }

    public boolean isMapSug() {
        return isMapSug;
    }

    public void setIsMapSug(boolean isMapSug) {
        this.isMapSug = isMapSug;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
