/*
 * Holds two kinds of place suggestions: map points of interest with name, address and string
 * coordinates, and address suggestions typed as PTShopListInMapModel. Only the map list has a
 * setter, so it alone can be replaced after the object is built.
 */
package me.ele.shopcenter.model.addorder;

import java.util.List;

import me.ele.shopcenter.sendorderservice.model.PTShopListInMapModel;

public class PTPoiSugModel {
    private List<PoiModel> map_sug_list;// [map_sug_list] => Array(
    private List<PTShopListInMapModel> address_sug_list;

    public List<PoiModel> getMap_sug_list() {
        return map_sug_list;
    }

    public List<PTShopListInMapModel> getAddress_sug_list() {
        return address_sug_list;
    }

    public void setMap_sug_list(List<PoiModel> map_sug_list) {
        this.map_sug_list = map_sug_list;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing PTPoiSugModel; distinct from
     * PoiSugModel.PoiModel despite the same name.
     */
    public class PoiModel {
        private String address;//无法精确获取详细地址，请在地图上点选""
        private String name;
        private String latitude;
        private String longitude;

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getPoiName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
