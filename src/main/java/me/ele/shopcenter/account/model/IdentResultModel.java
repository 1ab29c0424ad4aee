/*
 * Carries one verification result for a shop: its identity, phone, category, addresses and
 * coordinates, the responsible person's name and ID number, the city, the verification id, status
 * and messages, edit and delete flags, and a list of goods categories. Every getter and setter
 * first offers its call to the static $surgeonFlag object through InstrumentAPI.support and
 * surgeon$dispatch, each under its own id string. It touches the field only when that check fails.
 * Several fields are read-only here, having a getter but no setter.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class IdentResultModel {
    /**
     * Being static, one value of this flag governs routing for every instance. The ids used across
     * the class run from 1 to 34, each exactly once, so the dispatcher can tell methods apart by
     * id alone, and a new accessor needs an unused id.
     */
    private static transient ISurgeon $surgeonFlag;

    private String city_id;
    private String city_name;
    private String failed_reason;
    /**
     * These two flags are plain ints that default to 0; no setter in this class writes either, so
     * on the field path they read 0 unless set by other means.
     */
    private int if_can_delete;
    private int if_can_edit;
    private String is_phone;
    private String person_idcard;
    private String person_name;
    /**
     * A long, unlike the string ids beside it; defaults to 0 and likewise has no setter here.
     */
    private long retailer_new_id;
    private String shop_category;
    /**
     * Kept apart from shop_category: setShop_category does not touch this name, and nothing in
     * this class writes it.
     */
    private String shop_category_name;
    private String shop_detail_address;
    private String shop_id;
    /**
     * Coordinates are stored as strings, so any numeric use means parsing them; neither has a
     * setter in this class.
     */
    private String shop_latitude;
    private String shop_longitude;
    private String shop_name;
    private String shop_phone;
    private String shop_poi_address;
    private String verify_id;
    private String verify_message;
    private String verify_status;
    /**
     * Separate from verify_status, which alone has a setter, so setting the status leaves this
     * display value unchanged.
     */
    private String verify_status_show;
    /**
     * Null by default; on the field path getCategory_map hands back this list itself, so changes
     * made through it change this object.
     */
    private List<GoodsCategoryModel> category_map;

    public List<GoodsCategoryModel> getCategory_map() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            // The raw List from dispatch is cast without checking element types, so a wrong
            // element surfaces as ClassCastException only when read as GoodsCategoryModel.
            return (List) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return this.category_map;
    }

    /**
     * On the field path a getter changes nothing and returns the last stored value, null for a
     * string never set.
     */
    public String getCity_id() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            // Dispatch receives only this instance in the argument array; setters add the new
            // value as a second element.
            return (String) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return this.city_id;
    }

    public String getCity_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return this.city_name;
    }

    public int getIf_can_delete() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            // The result is cast to Integer and unboxed, so a null from dispatch throws
            // NullPointerException and a value of another type throws ClassCastException.
            return ((Integer) surgeon.surgeon$dispatch("31", new Object[]{this})).intValue();
        }
        return this.if_can_delete;
    }

    public int getIf_can_edit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            return ((Integer) surgeon.surgeon$dispatch("34", new Object[]{this})).intValue();
        }
        return this.if_can_edit;
    }

    public String getIs_phone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return this.is_phone;
    }

    public String getPerson_idcard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return this.person_idcard;
    }

    public String getPerson_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (String) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return this.person_name;
    }

    public long getRetailer_new_id() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            // Same unboxing rule as the int flags, but with Long: a null or non-Long dispatch
            // result throws instead of returning.
            return ((Long) surgeon.surgeon$dispatch("30", new Object[]{this})).longValue();
        }
        return this.retailer_new_id;
    }

    public String getShop_category() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return this.shop_category;
    }

    public String getShop_category_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (String) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        return this.shop_category_name;
    }

    public String getShop_detail_address() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return this.shop_detail_address;
    }

    public String getShop_id() {
        ISurgeon surgeon = $surgeonFlag;
        // Ids are not always paired with their setter's: shop_id is read under 3 but written under
        // 5, with 4 taken by getShop_name.
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.shop_id;
    }

    public String getShop_latitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.shop_latitude;
    }

    public String getShop_longitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.shop_longitude;
    }

    public String getShop_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.shop_name;
    }

    public String getShop_phone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.shop_phone;
    }

    public String getShop_poi_address() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return this.shop_poi_address;
    }

    public String getVerify_id() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (String) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return this.verify_id;
    }

    public String getVerify_message() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (String) surgeon.surgeon$dispatch("33", new Object[]{this});
        }
        return this.verify_message;
    }

    public String getVerify_status() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return this.verify_status;
    }

    public String getVerify_status_show() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            return (String) surgeon.surgeon$dispatch("32", new Object[]{this});
        }
        return this.verify_status_show;
    }

    public void setCity_id(String city_id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, city_id});
            // Returning straight after dispatch skips the assignment, so when the call is handled
            // city_id keeps its previous value unless the dispatcher writes it.
            return;
        }
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, city_name});
            return;
        }
        this.city_name = city_name;
    }

    public void setIs_phone(String is_phone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, is_phone});
            return;
        }
        this.is_phone = is_phone;
    }

    public void setPerson_idcard(String person_idcard) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, person_idcard});
            return;
        }
        this.person_idcard = person_idcard;
    }

    public void setPerson_name(String person_name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, person_name});
            return;
        }
        this.person_name = person_name;
    }

    public void setShop_category(String shop_category) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, shop_category});
            return;
        }
        this.shop_category = shop_category;
    }

    public void setShop_detail_address(String shop_detail_address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, shop_detail_address});
            return;
        }
        this.shop_detail_address = shop_detail_address;
    }

    public void setShop_id(String shop_id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, shop_id});
            return;
        }
        this.shop_id = shop_id;
    }

    public void setShop_phone(String shop_phone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, shop_phone});
            return;
        }
        this.shop_phone = shop_phone;
    }

    public void setShop_poi_address(String shop_poi_address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, shop_poi_address});
            return;
        }
        this.shop_poi_address = shop_poi_address;
    }

    public void setVerify_id(String verify_id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, verify_id});
            return;
        }
        this.verify_id = verify_id;
    }

    /**
     * Updates only verify_status; verify_status_show and verify_message are not recomputed.
     */
    public void setVerify_status(String verify_status) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, verify_status});
            return;
        }
        this.verify_status = verify_status;
    }
}
