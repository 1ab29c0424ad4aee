/*
 * Holds suggestions found by phone number, each pairing a phone with a place name, address and
 * coordinates.
 */
package me.ele.shopcenter.model.addorder;

import java.util.List;

public class PhoneSugModel {

    private List<PhoneSugItem> slipper;// "slipper": [

    public List<PhoneSugItem> getSlipper() {
        return slipper;
    }

    public static class PhoneSugItem {

        private String phone;
        private String poi_name;
        private String address;
        /**
         * Coordinates are doubles here, so a missing value reads as 0.0 rather than null.
         */
        private double longitude;
        private double latitude;

        public String getPhone() {
            return phone;
        }

        public String getPoi_name() {
            return poi_name;
        }

        public String getAddress() {
            return address;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}
