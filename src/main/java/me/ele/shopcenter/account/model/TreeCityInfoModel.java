package me.ele.shopcenter.account.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tree of provinces, cities and districts (anubis/merchant/app/city/getTreeCityInfo): each node
 * holds its city info and its children.
 */
public class TreeCityInfoModel implements Serializable {

    private List<CityInfoWrapper> list = new ArrayList<>();

    public List<CityInfoWrapper> getList() {
        return list;
    }

    public void setList(List<CityInfoWrapper> list) {
        this.list = list;
    }

    public static class CityInfoWrapper implements Serializable {
        private CityInfo cityInfo;
        private List<CityInfoWrapper> children = new ArrayList<>();

        public CityInfo getCityInfo() {
            return cityInfo;
        }

        public void setCityInfo(CityInfo cityInfo) {
            this.cityInfo = cityInfo;
        }

        public List<CityInfoWrapper> getChildren() {
            return children;
        }

        public void setChildren(List<CityInfoWrapper> children) {
            this.children = children;
        }
    }

    public static class CityInfo implements Serializable {
        private String cityId;
        private String cityName;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
