package com.baidu.waimai.rider.base.model;

import java.util.List;

/**
 * One group of the phone history that PhoneNumberHistoryModel holds: the receivers whose numbers
 * begin with begin_with, each with the address an order went to.
 */
public class HistoryPhoneModel {
    private String begin_with;
    private List<AddressInfo> list;

    public String getBegin_with() {
        return begin_with;
    }

    public List<AddressInfo> getList() {
        return list;
    }

    /** A receiver used before: name and number, and the place, address and city of the order. */
    public static class AddressInfo {
        private String name;
        private String tel;
        private String poi;
        private String addr;
        private String lat;
        private String lon;
        private int city_id;
        private String city_name;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getPoi() {
            return poi;
        }

        public String getAddr() {
            return addr;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public int getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }
    }
}
