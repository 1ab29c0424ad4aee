/*
 * Holds place suggestions, each with a name, address and coordinates kept as strings. PoiModel is
 * a static nested class, so it can be created without a PoiSugModel.
 */
package me.ele.shopcenter.model.addorder;

import java.util.List;

public class PoiSugModel {
    private List<PoiModel> slipper;

    public List<PoiModel> getSlipper() {
        return slipper;
    }

    public static class PoiModel {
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
