/*
 * Describes one map location entry: a name, an address and a detail address, longitude and
 * latitude as strings, and an optional contact name and phone. The constructors take the name, the
 * detail address and the coordinates, and the six-argument form also takes a contact name and a
 * phone. None of them sets address, which only setAddress fills, and the no-argument constructor
 * leaves every field null. As in the other models, each accessor first offers the call to the
 * ISurgeon in $surgeonFlag under its own key from "1" to "14", and skips its own body when that
 * key is supported.
 */
package me.ele.shopcenter.sendorderservice.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class MapSugListModel {

    private static transient ISurgeon $surgeonFlag;

    private String name;
    private String address;
    private String detailAddress;
    /**
     * The coordinates stay strings; nothing here parses or range-checks them, so any text passes
     * through unchanged.
     */
    private String longitude;
    private String latitude;
    private String pepoleName;
    private String phone;

    /**
     * Neither constructor checks its arguments or goes through surgeon$dispatch; fields are
     * assigned as given, and pepoleName and phone stay null in this form.
     */
    public MapSugListModel(String name, String detailAddress,
                           String longitude, String latitude) {
        this.name = name;
        this.detailAddress = detailAddress;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public MapSugListModel(String name, String detailAddress,
                           String longitude, String latitude, String pepoleName, String phone) {
        this.name = name;
        this.detailAddress = detailAddress;
        this.longitude = longitude;
        this.latitude = latitude;
        this.pepoleName = pepoleName;
        this.phone = phone;
    }

    public String getDetailAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // A null or empty detail address comes back as "". For example, new MapSugListModel("A",
        // null, "1", "2").getDetailAddress() is "", while getAddress() on the same object is null.
        return TextUtils.isEmpty(detailAddress) ? "" : detailAddress;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // Same normalisation as getDetailAddress, so display code can use the name without a null
        // check.
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public MapSugListModel() {

    }

    public String getAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        // Unlike getName and getDetailAddress, this getter and the coordinate, contact and phone
        // getters return the raw field, which may be null.
        return address;
    }

    public String getLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return latitude;
    }

    public String getLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return longitude;
    }

    /**
     * Five setters return this for chaining. For example, new
     * MapSugListModel().setName("A").setLatitude("1") yields the same instance. Under dispatch the
     * returned object is whatever surgeon$dispatch gives back, cast to MapSugListModel.
     */
    public MapSugListModel setAddress(String address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (MapSugListModel) surgeon.surgeon$dispatch("2", new Object[]{this, address});
        }
        this.address = address;
        return this;
    }

    public MapSugListModel setDetailAddress(String detailAddress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (MapSugListModel) surgeon.surgeon$dispatch("5", new Object[]{this, detailAddress});
        }
        this.detailAddress = detailAddress;
        return this;
    }

    public MapSugListModel setLatitude(String latitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (MapSugListModel) surgeon.surgeon$dispatch("4", new Object[]{this, latitude});
        }
        this.latitude = latitude;
        return this;
    }

    public MapSugListModel setLongitude(String longitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (MapSugListModel) surgeon.surgeon$dispatch("3", new Object[]{this, longitude});
        }
        this.longitude = longitude;
        return this;
    }

    public MapSugListModel setName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MapSugListModel) surgeon.surgeon$dispatch("1", new Object[]{this, name});
        }
        this.name = name;
        return this;
    }

    public String getPepoleName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return pepoleName;
    }

    /**
     * Unlike the five chaining setters, this one and setPhone return void, so they cannot be
     * chained.
     */
    public void setPepoleName(String pepoleName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, pepoleName});
            return;
        }
        this.pepoleName = pepoleName;
    }

    public String getPhone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return phone;
    }

    public void setPhone(String phone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, phone});
            return;
        }
        this.phone = phone;
    }
}
