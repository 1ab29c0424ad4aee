/*
 * Carries a city id and name, an optional MapSugListModel, and three boolean flags named for
 * header, footer and map-suggestion entries. Every field is public, so code can read or assign it
 * directly and skip the ISurgeon dispatch that each accessor checks first, each under its own key
 * from "1" to "10".
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class BaseAddressModel {

    private static transient ISurgeon $surgeonFlag;

    /**
     * isheader and isFooter have getters but no setters here, so they can only be changed by
     * assigning the public field.
     */
    public boolean isheader;
    public boolean isFooter;
    public boolean isMapSug;

    /**
     * cityId and cityName are declared further down; Java lets methods use fields declared after
     * them.
     */
    public String getCityId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return cityId;
    }

    public void setCityId(String cityId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, cityId});
            return;
        }
        this.cityId = cityId;
    }

    public String getCityName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, cityName});
            return;
        }
        this.cityName = cityName;
    }

    public String cityId;
    public String cityName;

    public MapSugListModel mMapSugListModel;

    public MapSugListModel getMapSugListModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MapSugListModel) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return mMapSugListModel;
    }

    /**
     * Named setmMapSugListModel while the getter is getMapSugListModel, so callers must use these
     * exact names; the getter returns null until a model is set.
     */
    public void setmMapSugListModel(MapSugListModel mMapSugListModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, mMapSugListModel});
            return;
        }
        this.mMapSugListModel = mMapSugListModel;
    }


    /**
     * Returns the field, which defaults to false. Under dispatch the result is cast to Boolean and
     * unboxed, so a null from surgeon$dispatch would throw NullPointerException; the same holds
     * for isheader and isFooter.
     */
    public boolean isMapSug() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return isMapSug;
    }

    public void setIsMapSug(boolean isMapSug) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, isMapSug});
            return;
        }
        this.isMapSug = isMapSug;
    }

    public boolean isheader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return isheader;
    }

    public boolean isFooter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return isFooter;
    }

}
