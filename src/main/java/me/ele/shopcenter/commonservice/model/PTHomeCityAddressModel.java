/*
 * Holds an address split into province, city and district, each as an int id and a name, plus a
 * POI name and an int status, all behind plain getters and setters with no checks. The accessors
 * use underscore names such as getProvince_id while the fields are camelCase; poi_name is the one
 * field whose name matches its accessors' form.
 */
package me.ele.shopcenter.commonservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTHomeCityAddressModel {
    /**
     * Getters use odd keys and setters even ones, 1 to 16 in field order; when
     * InstrumentAPI.support accepts a key, surgeon$dispatch runs in place of the body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Ids default to 0 and names to null until their setters are called.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int districtId;
    private String districtName;
    private String poi_name;
    /**
     * Any int is stored; no range is checked.
     */
    private int status;

    public int getProvince_id() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // A handler's result is cast to Integer and unboxed, so a null or non-Integer result
            // would throw here rather than reach the caller.
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return provinceId;
    }

    public void setProvince_id(int provinceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, provinceId});
            return;
        }
        // Stored as given, so 0 or a negative id is accepted.
        this.provinceId = provinceId;
    }

    public String getProvince_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return provinceName;
    }

    public void setProvince_name(String provinceName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, provinceName});
            return;
        }
        // A null name is stored as is and later returned as null.
        this.provinceName = provinceName;
    }

    public int getCity_id() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return cityId;
    }

    public void setCity_id(int cityId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, cityId});
            return;
        }
        // As with the other setters, the new value replaces the old one without any check.
        this.cityId = cityId;
    }

    public String getCity_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return cityName;
    }

    public void setCity_name(String cityName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, cityName});
            return;
        }
        this.cityName = cityName;
    }

    public int getDistrict_id() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return districtId;
    }

    public void setDistrict_id(int districtId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, districtId});
            return;
        }
        this.districtId = districtId;
    }

    public String getDistrict_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return districtName;
    }

    public void setDistrict_name(String districtName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, districtName});
            return;
        }
        this.districtName = districtName;
    }

    public String getPoi_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // Returns the one field whose name already matches its accessor's underscore form.
        return poi_name;
    }

    public void setPoi_name(String poi_name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, poi_name});
            return;
        }
        this.poi_name = poi_name;
    }

    public int getStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            // As with the other int getters, the handler's result is unboxed from Integer.
            return (Integer) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return status;
    }

    public void setStatus(int status) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, status});
            return;
        }
        // The status code is stored unchanged; this class gives it no meaning.
        this.status = status;
    }
}
