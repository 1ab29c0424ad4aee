/*
 * Holds one location record: a numeric id, a name and phone, an address split into province, city
 * and district ids and names, a detail address, coordinates, and create and update times. All
 * values are private fields reached only through getters and setters. Every accessor first asks
 * InstrumentAPI.support whether the static hook handles its string id, then either forwards to
 * surgeon$dispatch with this and any argument or reads or writes the field. Ids come in pairs,
 * getter odd and setter one higher, but not in declaration order, so a field's id must be read
 * from its accessor rather than counted.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

/**
 * The class is Serializable and every field is private, so other classes can read or change state
 * only through these accessors, and each such access passes the hook check.
 */
public class PTShopListInMapModel implements Serializable {
    // Hot-patch hook: when a patch supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * account_id and the province, city and district ids are Strings, while id is an int; no
     * conversion between them happens in this class.
     */
    private String account_id;
    private String address;
    private String city_id;
    private String city_name;
    /**
     * Times are stored as the Strings given; neither setter enforces a format or checks
     * create_time against update_time.
     */
    private String create_time;
    private String detail_address;
    private String district_id;
    private String district_name;
    /**
     * id is the only primitive field, so its getter unboxes the dispatched result, and a handler
     * for id 1 must return a non-null Integer.
     */
    private int id;
    /**
     * Coordinates are kept as Strings exactly as set; callers must parse them before any numeric
     * use, and no range is checked.
     */
    private String latitude;
    private String longitude;
    private String name;
    private String phone;
    private String province_id;
    private String province_name;
    private String update_time;

    /**
     * The accessors are listed alphabetically, but their ids follow another order: account_id uses
     * 7/8, while address, listed next, uses 3/4.
     */
    public String getAccount_id() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "7") ? (String) surgeon.surgeon$dispatch("7", new Object[]{this}) : account_id;
    }

    public void setAccount_id(String account_id) {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook handles id 8, the method returns without assigning, so account_id keeps
        // its old value unless the handler sets it.
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, account_id});
            return;
        }
        this.account_id = account_id;
    }

    public String getAddress() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "3") ? (String) surgeon.surgeon$dispatch("3", new Object[]{this}) : address;
    }

    public void setAddress(String address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, address});
            return;
        }
        this.address = address;
    }

    public String getCity_id() {
        ISurgeon surgeon = $surgeonFlag;
        // The full id map is: id 1/2, address 3/4, detail_address 5/6, account_id 7/8, name 9/10,
        // phone 11/12, longitude 13/14, latitude 15/16, province_id 17/18, city_id 19/20,
        // district_id 21/22, create_time 23/24, update_time 25/26, province_name 27/28, city_name
        // 29/30, district_name 31/32.
        return InstrumentAPI.support(surgeon, "19") ? (String) surgeon.surgeon$dispatch("19", new Object[]{this}) : city_id;
    }

    public void setCity_id(String city_id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, city_id});
            return;
        }
        this.city_id = city_id;
    }

    public String getCity_name() {
        ISurgeon surgeon = $surgeonFlag;
        // city_name takes 29/30, after the time fields, so each region name is numbered later than
        // the matching region id (city_id is 19/20).
        return InstrumentAPI.support(surgeon, "29") ? (String) surgeon.surgeon$dispatch("29", new Object[]{this}) : city_name;
    }

    public void setCity_name(String city_name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, city_name});
            return;
        }
        this.city_name = city_name;
    }

    public String getCreate_time() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "23") ? (String) surgeon.surgeon$dispatch("23", new Object[]{this}) : create_time;
    }

    public void setCreate_time(String create_time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, create_time});
            return;
        }
        this.create_time = create_time;
    }

    public String getDetail_address() {
        ISurgeon surgeon = $surgeonFlag;
        // detail_address uses 5/6, right after address at 3/4, even though four fields are
        // declared between them.
        return InstrumentAPI.support(surgeon, "5") ? (String) surgeon.surgeon$dispatch("5", new Object[]{this}) : detail_address;
    }

    public void setDetail_address(String detail_address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, detail_address});
            return;
        }
        this.detail_address = detail_address;
    }

    public String getDistrict_id() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "21") ? (String) surgeon.surgeon$dispatch("21", new Object[]{this}) : district_id;
    }

    public void setDistrict_id(String district_id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, district_id});
            return;
        }
        this.district_id = district_id;
    }

    public String getDistrict_name() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "31") ? (String) surgeon.surgeon$dispatch("31", new Object[]{this}) : district_name;
    }

    public void setDistrict_name(String district_name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, district_name});
            return;
        }
        this.district_name = district_name;
    }

    public int getId() {
        ISurgeon surgeon = $surgeonFlag;
        // id uses the lowest pair, 1/2, although it is declared in the middle of the fields.
        return InstrumentAPI.support(surgeon, "1") ? ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue() : id;
    }

    public void setId(int id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(id)});
            return;
        }
        this.id = id;
    }

    public String getLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        // latitude uses 15/16 and longitude 13/14, so longitude is numbered first even though
        // latitude is declared first.
        return InstrumentAPI.support(surgeon, "15") ? (String) surgeon.surgeon$dispatch("15", new Object[]{this}) : latitude;
    }

    public void setLatitude(String latitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, latitude});
            return;
        }
        this.latitude = latitude;
    }

    public String getLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "13") ? (String) surgeon.surgeon$dispatch("13", new Object[]{this}) : longitude;
    }

    public void setLongitude(String longitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, longitude});
            return;
        }
        this.longitude = longitude;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        // name uses 9/10 and phone 11/12, numbered right after account_id at 7/8.
        return InstrumentAPI.support(surgeon, "9") ? (String) surgeon.surgeon$dispatch("9", new Object[]{this}) : name;
    }

    public void setName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getPhone() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "11") ? (String) surgeon.surgeon$dispatch("11", new Object[]{this}) : phone;
    }

    public void setPhone(String phone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, phone});
            return;
        }
        this.phone = phone;
    }

    public String getProvince_id() {
        ISurgeon surgeon = $surgeonFlag;
        // province_id 17/18 comes before city_id 19/20 and district_id 21/22, so the region ids
        // are numbered from largest region to smallest.
        return InstrumentAPI.support(surgeon, "17") ? (String) surgeon.surgeon$dispatch("17", new Object[]{this}) : province_id;
    }

    public void setProvince_id(String province_id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, province_id});
            return;
        }
        this.province_id = province_id;
    }

    public String getProvince_name() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "27") ? (String) surgeon.surgeon$dispatch("27", new Object[]{this}) : province_name;
    }

    public void setProvince_name(String province_name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, province_name});
            return;
        }
        this.province_name = province_name;
    }

    public String getUpdate_time() {
        ISurgeon surgeon = $surgeonFlag;
        // update_time takes 25/26, directly after create_time at 23/24.
        return InstrumentAPI.support(surgeon, "25") ? (String) surgeon.surgeon$dispatch("25", new Object[]{this}) : update_time;
    }

    public void setUpdate_time(String update_time) {
        ISurgeon surgeon = $surgeonFlag;
        // If the hook handles id 26, the stored update_time is left as it was unless the handler
        // writes it.
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, update_time});
            return;
        }
        this.update_time = update_time;
    }
}
