package me.ele.shopcenter.base.widge.citypicker3.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One city of the city picker. */
public class CityBean implements Serializable {
    private String id;
    private String name;
    /** The districts of the city. */
    private ArrayList<DistrictBean> cityList = new ArrayList<>();

    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<DistrictBean> cityList) {
        this.cityList = cityList;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
