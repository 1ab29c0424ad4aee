/*
 * Holds one point of interest's name, coordinates, address, phone numbers, region ids and flags,
 * all as plain strings, with a getter and setter per field and no other logic. Every accessor
 * first asks InstrumentAPI.support whether the class-wide $surgeonFlag handles its string key. If
 * it does, the call goes to surgeon$dispatch with the instance (plus the new value, for setters)
 * and that result is used, so the field is neither read nor written. Only when support is false
 * does the method touch the field. Each field's getter and setter use consecutive keys, the
 * getter's odd and the setter's the next even number, e.g. "1" and "2" for name.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PoiOrderInfoModel {

    private String name;
    /**
     * Coordinates are kept as text, not numbers, so no parsing or range check happens here; an
     * empty or malformed value is stored and returned unchanged.
     */
    private String longitude;
    private String latitude;
    /**
     * detail_address and address are independent fields; setting one never updates the other.
     */
    private String detail_address;
    private String address;
    private String phone;
    private String customer_ext_tel;
    /**
     * The region ids are strings too, so comparing them needs equals rather than numeric checks.
     */
    private String city_id;
    private String province_id;
    private String district_id;
    private String is_integrated;
    private String poi_id;
    private String poi_show_toast;

    public String getAddress() {
        // When the dispatcher handles key "9", its result is cast to String, so a non-String
        // result fails with ClassCastException here instead of falling back to the field.
        if (InstrumentAPI.support($surgeonFlag, "9")) {return (String) $surgeonFlag.surgeon$dispatch("9",new Object[]{this});}
        return address;
    }

    public String getCity_id() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {return (String) $surgeonFlag.surgeon$dispatch("15",new Object[]{this});}
        return city_id;
    }

    public String getCustomer_ext_tel() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {return (String) $surgeonFlag.surgeon$dispatch("13",new Object[]{this});}
        return customer_ext_tel;
    }

    public String getDetail_address() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {return (String) $surgeonFlag.surgeon$dispatch("7",new Object[]{this});}
        return detail_address;
    }

    public String getDistrict_id() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {return (String) $surgeonFlag.surgeon$dispatch("19",new Object[]{this});}
        return district_id;
    }

    public String getIs_integrated() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {return (String) $surgeonFlag.surgeon$dispatch("21",new Object[]{this});}
        return is_integrated;
    }

    public String getLatitude() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {return (String) $surgeonFlag.surgeon$dispatch("5",new Object[]{this});}
        return latitude;
    }

    public String getLongitude() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {return (String) $surgeonFlag.surgeon$dispatch("3",new Object[]{this});}
        return longitude;
    }

    /**
     * Getter and setter keys differ, so support can be true for reads of a field while writes
     * still reach the field, or the reverse.
     */
    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {return (String) $surgeonFlag.surgeon$dispatch("1",new Object[]{this});}
        return name;
    }

    public String getPhone() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {return (String) $surgeonFlag.surgeon$dispatch("11",new Object[]{this});}
        return phone;
    }

    public String getPoi_id() {
        if (InstrumentAPI.support($surgeonFlag, "23")) {return (String) $surgeonFlag.surgeon$dispatch("23",new Object[]{this});}
        return poi_id;
    }

    public String getPoi_show_toast() {
        if (InstrumentAPI.support($surgeonFlag, "25")) {return (String) $surgeonFlag.surgeon$dispatch("25",new Object[]{this});}
        return poi_show_toast;
    }

    public String getProvince_id() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {return (String) $surgeonFlag.surgeon$dispatch("17",new Object[]{this});}
        return province_id;
    }

    public void setAddress(String address) {
        // A handled setter returns right after dispatching, so on that path this method leaves
        // address untouched.
        if (InstrumentAPI.support($surgeonFlag, "10")) {$surgeonFlag.surgeon$dispatch("10",new Object[]{this, address});return;}
        this.address = address;
    }

    public void setCity_id(String city_id) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {$surgeonFlag.surgeon$dispatch("16",new Object[]{this, city_id});return;}
        this.city_id = city_id;
    }

    public void setCustomer_ext_tel(String customer_ext_tel) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {$surgeonFlag.surgeon$dispatch("14",new Object[]{this, customer_ext_tel});return;}
        this.customer_ext_tel = customer_ext_tel;
    }

    public void setDetail_address(String detail_address) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {$surgeonFlag.surgeon$dispatch("8",new Object[]{this, detail_address});return;}
        this.detail_address = detail_address;
    }

    public void setDistrict_id(String district_id) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {$surgeonFlag.surgeon$dispatch("20",new Object[]{this, district_id});return;}
        this.district_id = district_id;
    }

    public void setIs_integrated(String is_integrated) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {$surgeonFlag.surgeon$dispatch("22",new Object[]{this, is_integrated});return;}
        this.is_integrated = is_integrated;
    }

    public void setLatitude(String latitude) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {$surgeonFlag.surgeon$dispatch("6",new Object[]{this, latitude});return;}
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {$surgeonFlag.surgeon$dispatch("4",new Object[]{this, longitude});return;}
        this.longitude = longitude;
    }

    public void setName(String name) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {$surgeonFlag.surgeon$dispatch("2",new Object[]{this, name});return;}
        this.name = name;
    }

    public void setPhone(String phone) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {$surgeonFlag.surgeon$dispatch("12",new Object[]{this, phone});return;}
        this.phone = phone;
    }

    public void setPoi_id(String poi_id) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {$surgeonFlag.surgeon$dispatch("24",new Object[]{this, poi_id});return;}
        this.poi_id = poi_id;
    }

    public void setPoi_show_toast(String poi_show_toast) {
        // As in every setter, the key check runs before the assignment, and a null argument is
        // stored as-is since nothing here rejects it.
        if (InstrumentAPI.support($surgeonFlag, "26")) {$surgeonFlag.surgeon$dispatch("26",new Object[]{this, poi_show_toast});return;}
        this.poi_show_toast = poi_show_toast;
    }

    public void setProvince_id(String province_id) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {$surgeonFlag.surgeon$dispatch("18",new Object[]{this, province_id});return;}
        this.province_id = province_id;
    }

    /**
     * Static and transient, so it is shared by all instances and is never part of an instance's
     * serialized state.
     */
    private static transient ISurgeon $surgeonFlag;
}
