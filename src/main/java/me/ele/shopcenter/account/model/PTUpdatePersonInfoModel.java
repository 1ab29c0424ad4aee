/*
 * Carries seven shop fields, all strings, each behind a getter and a setter: name, POI address,
 * detail address, phone, longitude, latitude and category. Every accessor first checks
 * InstrumentAPI.support for its own key; when the key is accepted, surgeon$dispatch answers the
 * read or takes the write and the field is skipped. No value is validated or converted, so
 * coordinates stay as text and any string, empty or null, is stored as given.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTUpdatePersonInfoModel {
    private static transient ISurgeon $surgeonFlag;

    private String shop_name;
    private String shop_poi_address;
    private String shop_detail_address;
    private String shop_phone;
    /**
     * Longitude and latitude are kept as strings, so callers must parse them themselves. Nothing
     * here checks that they are numbers or in range.
     */
    private String shop_longitude;
    private String shop_latitude;
    private String shop_category;

    /**
     * Keys run in pairs per field, with the getter on an odd number and the setter on the next
     * even one. Name uses 1 and 2, POI address 3 and 4, detail address 5 and 6, phone 7 and 8,
     * longitude 9 and 10, latitude 11 and 12, and category 13 and 14.
     */
    public String getShop_category() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return shop_category;
    }

    public String getShop_detail_address() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return shop_detail_address;
    }

    public String getShop_latitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return shop_latitude;
    }

    public String getShop_longitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return shop_longitude;
    }

    public String getShop_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return shop_name;
    }

    public String getShop_phone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return shop_phone;
    }

    public String getShop_poi_address() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return shop_poi_address;
    }

    /**
     * When the hook accepts key 14, the new category goes to surgeon$dispatch and the field keeps
     * its old value. A later getShop_category then reads that old value unless key 13 is handled
     * too.
     */
    public void setShop_category(String shop_category) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, shop_category});
            return;
        }
        this.shop_category = shop_category;
    }

    public void setShop_detail_address(String shop_detail_address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, shop_detail_address});
            return;
        }
        this.shop_detail_address = shop_detail_address;
    }

    public void setShop_latitude(String shop_latitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, shop_latitude});
            return;
        }
        this.shop_latitude = shop_latitude;
    }

    public void setShop_longitude(String shop_longitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, shop_longitude});
            return;
        }
        this.shop_longitude = shop_longitude;
    }

    /**
     * Any string, including null or empty, is stored as given, with no trimming or length check.
     */
    public void setShop_name(String shop_name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, shop_name});
            return;
        }
        this.shop_name = shop_name;
    }

    public void setShop_phone(String shop_phone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, shop_phone});
            return;
        }
        this.shop_phone = shop_phone;
    }

    public void setShop_poi_address(String shop_poi_address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, shop_poi_address});
            return;
        }
        this.shop_poi_address = shop_poi_address;
    }
}
