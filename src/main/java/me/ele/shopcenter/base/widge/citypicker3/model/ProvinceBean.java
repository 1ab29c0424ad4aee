package me.ele.shopcenter.base.widge.citypicker3.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One province of the city picker. */
public class ProvinceBean implements Serializable {
    private String id;
    private String name;
    private ArrayList<CityBean> cityList = new ArrayList<>();

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CityBean> cityList) {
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
