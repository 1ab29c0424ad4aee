package me.ele.shopcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of the shop's send (pick-up) addresses, as the address list returns them.
 */
public class PTShipAddress implements Serializable {

    /** The group's title, e.g. the default send address or the other ones. */
    private String title;
    private List<AddressInfo> address_list;

    public String getTitle() {
        return title;
    }

    public List<AddressInfo> getAddress_list() {
        return address_list;
    }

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
