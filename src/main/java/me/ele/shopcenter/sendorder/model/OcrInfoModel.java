/*
 * A Serializable holder for name, phone and customer_ext_tel, detail_address and address, double
 * latitude and longitude, city_id and city_name, province_id and district_id, toast_text, ocr_id
 * and is_integrated. Each of the fourteen fields has a getter and a setter that first checks
 * InstrumentAPI.support with its own key. When the key is supported, the accessor delegates to
 * $surgeonFlag.surgeon$dispatch instead of touching the field. toString builds a one-line dump of
 * every field under the same check, so printing an instance can also be redirected.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class OcrInfoModel implements Serializable {
    /**
     * Because it is static, it stays outside the serialized form; the fourteen instance fields
     * make up the state that Java serialization writes.
     */
    private static transient ISurgeon $surgeonFlag;

    private String name;
    /**
     * Coordinates are primitive doubles, so an unset instance reports 0.0 for both rather than
     * null.
     */
    private double longitude;
    private double latitude;
    private String detail_address;
    private String address;
    private String phone;
    private String customer_ext_tel;
    /**
     * city_id is a primitive int that defaults to 0, while province_id and district_id are
     * strings, so the three ids are stored and compared differently.
     */
    private int city_id;
    private String province_id;
    private String district_id;
    private String toast_text;
    private String ocr_id;
    private String city_name;
    /**
     * is_integrated is kept as a string, not a boolean, so the accessors pass it through unchanged
     * and callers decide how to interpret it.
     */
    private String is_integrated;

    public String getAddress() {
        // In this class each getter's key is odd and its setter's key is the next even number, and
        // toString takes 29, so no two methods share a key.
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (String) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }
        return this.address;
    }

    public int getCity_id() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            // The dispatched value must be a non-null Integer, because it is unboxed to int before
            // returning.
            return ((Integer) $surgeonFlag.surgeon$dispatch("19", new Object[]{this})).intValue();
        }
        return this.city_id;
    }

    public String getCity_name() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.city_name;
    }

    public String getCustomer_ext_tel() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
        }
        return this.customer_ext_tel;
    }

    public String getDetail_address() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        return this.detail_address;
    }

    public String getDistrict_id() {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            return (String) $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
        }
        return this.district_id;
    }

    public String getIs_integrated() {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            return (String) $surgeonFlag.surgeon$dispatch("27", new Object[]{this});
        }
        return this.is_integrated;
    }

    public double getLatitude() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            // The same unboxing rule applies here with Double: the handler must return a Double
            // for the doubleValue call to succeed.
            return ((Double) $surgeonFlag.surgeon$dispatch("9", new Object[]{this})).doubleValue();
        }
        return this.latitude;
    }

    public double getLongitude() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Double) $surgeonFlag.surgeon$dispatch("7", new Object[]{this})).doubleValue();
        }
        return this.longitude;
    }

    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.name;
    }

    public String getOcr_id() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.ocr_id;
    }

    public String getPhone() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (String) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
        }
        return this.phone;
    }

    public String getProvince_id() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return (String) $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
        }
        return this.province_id;
    }

    public String getToast_text() {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            return (String) $surgeonFlag.surgeon$dispatch("25", new Object[]{this});
        }
        return this.toast_text;
    }

    public void setAddress(String address) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, address});
            return;
        }
        this.address = address;
    }

    public void setCity_id(int city_id) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            // The int is boxed because surgeon$dispatch receives the receiver and the arguments
            // together in one Object array.
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, Integer.valueOf(city_id)});
            return;
        }
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, city_name});
            return;
        }
        this.city_name = city_name;
    }

    public void setCustomer_ext_tel(String customer_ext_tel) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, customer_ext_tel});
            return;
        }
        this.customer_ext_tel = customer_ext_tel;
    }

    public void setDetail_address(String detail_address) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, detail_address});
            return;
        }
        this.detail_address = detail_address;
    }

    public void setDistrict_id(String district_id) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, district_id});
            return;
        }
        this.district_id = district_id;
    }

    public void setIs_integrated(String is_integrated) {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            $surgeonFlag.surgeon$dispatch("28", new Object[]{this, is_integrated});
            return;
        }
        this.is_integrated = is_integrated;
    }

    public void setLatitude(double latitude) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            // Double.valueOf boxes the coordinate for the Object array; after the dispatch the
            // method returns, so latitude keeps its earlier value.
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Double.valueOf(latitude)});
            return;
        }
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, Double.valueOf(longitude)});
            return;
        }
        this.longitude = longitude;
    }

    public void setName(String name) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setOcr_id(String ocr_id) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, ocr_id});
            return;
        }
        this.ocr_id = ocr_id;
    }

    public void setPhone(String phone) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, phone});
            return;
        }
        this.phone = phone;
    }

    public void setProvince_id(String province_id) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, province_id});
            return;
        }
        this.province_id = province_id;
    }

    public void setToast_text(String toast_text) {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            $surgeonFlag.surgeon$dispatch("26", new Object[]{this, toast_text});
            return;
        }
        this.toast_text = toast_text;
    }

    /**
     * Concatenates every field into OcrInfoModel{...}, wrapping string fields in single quotes and
     * leaving numbers bare, so a null string prints as 'null' inside the quotes. For a fresh
     * instance the output starts OcrInfoModel{name='null', longitude=0.0, latitude=0.0. The field
     * order differs from the declaration order: toast_text is followed by is_integrated, then
     * ocr_id and city_name.
     */
    @Override
    public String toString() {
        // When this key is supported, the handler supplies the whole string and no field is read.
        if (InstrumentAPI.support($surgeonFlag, "29")) {
            return (String) $surgeonFlag.surgeon$dispatch("29", new Object[]{this});
        }
        // Fields are read directly, not through the getters, so the getters' own dispatch checks
        // do not apply here.
        return "OcrInfoModel{" + "name='" + this.name + '\'' + ", longitude=" + this.longitude +
            ", latitude=" + this.latitude + ", detail_address='" + this.detail_address + '\'' +
            ", address='" + this.address + '\'' + ", phone='" + this.phone + '\'' +
            ", customer_ext_tel='" + this.customer_ext_tel + '\'' + ", city_id=" + this.city_id +
            ", province_id='" + this.province_id + '\'' + ", district_id='" + this.district_id +
            '\'' + ", toast_text='" + this.toast_text + '\'' + ", is_integrated='" +
            this.is_integrated + '\'' + ", ocr_id='" + this.ocr_id + '\'' + ", city_name='" +
            this.city_name + '\'' + '}';
    }
}
