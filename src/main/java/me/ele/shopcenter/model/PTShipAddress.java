package me.ele.shopcenter.model;

import java.io.Serializable;

/**
 * The shop's send (pick-up) addresses, as the address list returns them.
 */
public class PTShipAddress implements Serializable {

    /** One send address: where the rider picks the parcel up. */
    public static class AddressInfo implements Serializable {
        private String id;
        private String name;
        private String phone;
        private String address;
        private String detail_address;
        private String city_id;
        private String city_name;
        private String latitude;
        private String longitude;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
