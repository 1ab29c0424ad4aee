/*
 * Holds one address record: a province, city and district, each with an id and a name, plus a
 * place name and a contact name and phone. Every getter and setter first asks
 * InstrumentAPI.support whether the class-wide $surgeonFlag handles that method's string key. If
 * it does, the call goes to surgeon$dispatch with this, and for setters the new value, and the
 * field is neither read nor written. Otherwise the field is used directly. Keys are distinct
 * within the class and pair up per field, with the getter on an odd key and its setter on the next
 * even one, for example "11" and "12" for city_id.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTHomeAddress {
    /**
     * An int id that was never set reads as 0, and a String field that was never set reads as
     * null; no setter checks or trims its value.
     */
    private int city_id;
    private String city_name;
    private int district_id;
    private String district_name;
    private String poi_name;
    /**
     * Unlike city_id and district_id, the province id is kept as a String here, while
     * PTHomeAddressModel holds it as an int, so copying between the two needs an explicit parse or
     * format.
     */
    private String province_id;
    private String province_name;
    private String user_name;
    private String user_phone;


    public int getCity_id() {
        if(InstrumentAPI.support($surgeonFlag,"11")){
            // The cast to int unboxes the dispatch result, so the handler must return an Integer;
            // a null result throws NullPointerException and any other type throws
            // ClassCastException.
            return (int) $surgeonFlag.surgeon$dispatch("11",new Object[]{this});
        }
        return city_id;
    }

    public String getCity_name() {
        if(InstrumentAPI.support($surgeonFlag,"13")){
            // A String cast accepts null, so a handler may return null here without an exception.
            return (String) $surgeonFlag.surgeon$dispatch("13",new Object[]{this});
        }
        return city_name;
    }

    public int getDistrict_id() {
        if(InstrumentAPI.support($surgeonFlag,"15")){
            return (int) $surgeonFlag.surgeon$dispatch("15",new Object[]{this});
        }
        return district_id;
    }

    public String getDistrict_name() {
        if(InstrumentAPI.support($surgeonFlag,"17")){
            return (String) $surgeonFlag.surgeon$dispatch("17",new Object[]{this});
        }
        return district_name;
    }

    public String getPoi_name() {
        if(InstrumentAPI.support($surgeonFlag,"7")){
            return (String) $surgeonFlag.surgeon$dispatch("7",new Object[]{this});
        }
        return poi_name;
    }

    public String getProvince_id() {
        if(InstrumentAPI.support($surgeonFlag,"5")){
            return (String) $surgeonFlag.surgeon$dispatch("5",new Object[]{this});
        }
        return province_id;
    }

    public String getProvince_name() {
        if(InstrumentAPI.support($surgeonFlag,"9")){
            return (String) $surgeonFlag.surgeon$dispatch("9",new Object[]{this});
        }
        return province_name;
    }

    public String getUser_name() {
        if(InstrumentAPI.support($surgeonFlag,"1")){
            return (String) $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }
        return user_name;
    }

    public String getUser_phone() {
        if(InstrumentAPI.support($surgeonFlag,"3")){
            return (String) $surgeonFlag.surgeon$dispatch("3",new Object[]{this});
        }
        return user_phone;
    }

    public void setCity_id(int city_id) {
        if(InstrumentAPI.support($surgeonFlag,"12")){
            // city_id is boxed into an Integer inside the argument array; on this branch the field
            // keeps its previous value.
            $surgeonFlag.surgeon$dispatch("12",new Object[]{this,city_id});
        }else{
            this.city_id = city_id;
        }
    }

    public void setCity_name(String city_name) {
        if(InstrumentAPI.support($surgeonFlag,"14")){
            $surgeonFlag.surgeon$dispatch("14",new Object[]{this,city_name});
        }else{
            this.city_name = city_name;
        }
    }

    public void setDistrict_id(int district_id) {
        if(InstrumentAPI.support($surgeonFlag,"16")){
            $surgeonFlag.surgeon$dispatch("16",new Object[]{this,district_id});
        }else{
            this.district_id = district_id;
        }
    }

    public void setDistrict_name(String district_name) {
        if(InstrumentAPI.support($surgeonFlag,"18")){
            $surgeonFlag.surgeon$dispatch("18",new Object[]{this,district_name});
        }else{
            this.district_name = district_name;
        }
    }

    public void setPoi_name(String poi_name) {
        if(InstrumentAPI.support($surgeonFlag,"8")){
            $surgeonFlag.surgeon$dispatch("8",new Object[]{this,poi_name});
        }else{
            this.poi_name = poi_name;
        }
    }

    public void setProvince_id(String province_id) {
        if(InstrumentAPI.support($surgeonFlag,"6")){
            $surgeonFlag.surgeon$dispatch("6",new Object[]{this,province_id});
        }else{
            this.province_id = province_id;
        }
    }

    public void setProvince_name(String province_name) {
        if(InstrumentAPI.support($surgeonFlag,"10")){
            $surgeonFlag.surgeon$dispatch("10",new Object[]{this,province_name});
        }else{
            this.province_name = province_name;
        }
    }

    public void setUser_name(String user_name) {
        if(InstrumentAPI.support($surgeonFlag,"2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,user_name});
        }else{
            this.user_name = user_name;
        }
    }

    public void setUser_phone(String user_phone) {
        if(InstrumentAPI.support($surgeonFlag,"4")){
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this,user_phone});
        }else{
            this.user_phone = user_phone;
        }
    }
    /**
     * Being static, one handler reference is shared by every instance, and each accessor of this
     * class consults it before touching its field.
     */
    private transient static ISurgeon $surgeonFlag;
}
