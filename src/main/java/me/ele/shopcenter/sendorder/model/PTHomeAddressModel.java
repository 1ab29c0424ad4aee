/*
 * Holds one saved address entry with sixteen fields: ids for the entry and account, the address
 * and detail address, a contact name and phone, province, city and district ids, a city name,
 * longitude and latitude as strings, create and update times, a nearest flag and a distance. The
 * class uses the same dispatch pattern as PTHomeAddress. Each accessor asks InstrumentAPI.support
 * about its own string key and, when that key is handled, passes the call to
 * $surgeonFlag.surgeon$dispatch instead of using the field. Keys run from "1" to "32" and are each
 * used once, with a getter on an odd key and its setter on the next even one.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTHomeAddressModel {
    private int id;
    private int account_id;
    private String address;
    private String detail_address;
    private String name;
    private String phone;
    private int city_id;
    /**
     * Coordinates are stored as text and nothing here parses or range-checks them, so a caller
     * that needs numbers must parse them itself and cope with null when they were never set.
     */
    private String longitude;
    private String latitude;
    /**
     * province_id is an int here, while PTHomeAddress keeps the province id as a String.
     */
    private int province_id;
    private int district_id;
    /**
     * Both timestamps are plain longs that default to 0 when unset; no unit or ordering between
     * create_time and update_time is enforced.
     */
    private long update_time;
    private long create_time;
    /**
     * nearest is an int rather than a boolean, and its setter stores any value unchanged.
     */
    private int nearest;
    /**
     * distance defaults to 0.0f, so an entry whose distance was never set cannot be told apart
     * from one at distance zero.
     */
    private float distance;
    private String city_name;
    public int getId() {
        if(InstrumentAPI.support($surgeonFlag,"1")){
            return (int) $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }
        return id;
    }

    public void setId(int id) {
        if(InstrumentAPI.support($surgeonFlag,"2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,id});
        }else{
            this.id = id;
        }
    }

    public int getAccount_id() {
        // Keys follow no field order: account_id uses "7" and "8" while address uses "3" and "4",
        // so a new accessor needs a key that no other accessor in this class uses.
        if(InstrumentAPI.support($surgeonFlag,"7")){
            return (int) $surgeonFlag.surgeon$dispatch("7",new Object[]{this});
        }
        return account_id;
    }

    public void setAccount_id(int account_id) {
        if(InstrumentAPI.support($surgeonFlag,"8")){
            $surgeonFlag.surgeon$dispatch("8",new Object[]{this,account_id});
        }else{
            this.account_id = account_id;
        }
    }

    public String getAddress() {
        if(InstrumentAPI.support($surgeonFlag,"3")){
            return (String) $surgeonFlag.surgeon$dispatch("3",new Object[]{this});
        }
        return address;
    }

    public void setAddress(String address) {
        if(InstrumentAPI.support($surgeonFlag,"4")){
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this,address});
        }else{
            this.address = address;
        }
    }

    public String getDetail_address() {
        if(InstrumentAPI.support($surgeonFlag,"5")){
            return (String) $surgeonFlag.surgeon$dispatch("5",new Object[]{this});
        }
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        if(InstrumentAPI.support($surgeonFlag,"6")){
            $surgeonFlag.surgeon$dispatch("6",new Object[]{this,detail_address});
        }else{
            this.detail_address = detail_address;
        }
    }

    public String getName() {
        if(InstrumentAPI.support($surgeonFlag,"9")){
            return (String) $surgeonFlag.surgeon$dispatch("9",new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        if(InstrumentAPI.support($surgeonFlag,"10")){
            $surgeonFlag.surgeon$dispatch("10",new Object[]{this,name});
        }else{
            this.name = name;
        }
    }

    public String getPhone() {
        if(InstrumentAPI.support($surgeonFlag,"11")){
            return (String) $surgeonFlag.surgeon$dispatch("11",new Object[]{this});
        }
        return phone;
    }

    public void setPhone(String phone) {
        if(InstrumentAPI.support($surgeonFlag,"12")){
            $surgeonFlag.surgeon$dispatch("12",new Object[]{this,phone});
        }else{
            this.phone = phone;
        }
    }

    public int getCity_id() {
        if(InstrumentAPI.support($surgeonFlag,"19")){
            return (int) $surgeonFlag.surgeon$dispatch("19",new Object[]{this});
        }
        return city_id;
    }

    public void setCity_id(int city_id) {
        if(InstrumentAPI.support($surgeonFlag,"20")){
            $surgeonFlag.surgeon$dispatch("20",new Object[]{this,city_id});
        }else{
            this.city_id = city_id;
        }
    }

    public String getLongitude() {
        if(InstrumentAPI.support($surgeonFlag,"13")){
            return (String) $surgeonFlag.surgeon$dispatch("13",new Object[]{this});
        }
        return longitude;
    }

    public void setLongitude(String longitude) {
        if(InstrumentAPI.support($surgeonFlag,"14")){
            $surgeonFlag.surgeon$dispatch("14",new Object[]{this,longitude});
        }else{
            this.longitude = longitude;
        }
    }

    public String getLatitude() {
        if(InstrumentAPI.support($surgeonFlag,"15")){
            return (String) $surgeonFlag.surgeon$dispatch("15",new Object[]{this});
        }
        return latitude;
    }

    public void setLatitude(String latitude) {
        if(InstrumentAPI.support($surgeonFlag,"16")){
            $surgeonFlag.surgeon$dispatch("16",new Object[]{this,latitude});
        }else{
            this.latitude = latitude;
        }
    }

    public int getProvince_id() {
        if(InstrumentAPI.support($surgeonFlag,"17")){
            return (int) $surgeonFlag.surgeon$dispatch("17",new Object[]{this});
        }
        return province_id;
    }

    public void setProvince_id(int province_id) {
        if(InstrumentAPI.support($surgeonFlag,"18")){
            $surgeonFlag.surgeon$dispatch("18",new Object[]{this,province_id});
        }else{
            this.province_id = province_id;
        }
    }

    public int getDistrict_id() {
        if(InstrumentAPI.support($surgeonFlag,"21")){
            return (int) $surgeonFlag.surgeon$dispatch("21",new Object[]{this});
        }
        return district_id;
    }

    public void setDistrict_id(int district_id) {
        if(InstrumentAPI.support($surgeonFlag,"22")){
            $surgeonFlag.surgeon$dispatch("22",new Object[]{this,district_id});
        }else{
            this.district_id = district_id;
        }
    }

    public long getUpdate_time() {
        if(InstrumentAPI.support($surgeonFlag,"25")){
            // The (long) cast needs the handler to return a Long; an Integer is not widened and
            // throws ClassCastException, and null throws NullPointerException.
            return (long) $surgeonFlag.surgeon$dispatch("25",new Object[]{this});
        }
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        if(InstrumentAPI.support($surgeonFlag,"26")){
            // update_time is boxed into a Long in the argument array, so a handler for key "26"
            // receives a Long, not an Integer.
            $surgeonFlag.surgeon$dispatch("26",new Object[]{this,update_time});
        }else{
            this.update_time = update_time;
        }
    }

    public long getCreate_time() {
        if(InstrumentAPI.support($surgeonFlag,"23")){
            return (long) $surgeonFlag.surgeon$dispatch("23",new Object[]{this});
        }
        return create_time;
    }

    public void setCreate_time(long create_time) {
        if(InstrumentAPI.support($surgeonFlag,"24")){
            $surgeonFlag.surgeon$dispatch("24",new Object[]{this,create_time});
        }else{
            this.create_time = create_time;
        }
    }

    public int getNearest() {
        if(InstrumentAPI.support($surgeonFlag,"27")){
            return (int) $surgeonFlag.surgeon$dispatch("27",new Object[]{this});
        }
        return nearest;
    }

    public void setNearest(int nearest) {
        if(InstrumentAPI.support($surgeonFlag,"28")){
            $surgeonFlag.surgeon$dispatch("28",new Object[]{this,nearest});
        }else{
            this.nearest = nearest;
        }
    }

    public String getCity_name() {
        if(InstrumentAPI.support($surgeonFlag,"29")){
            return (String) $surgeonFlag.surgeon$dispatch("29",new Object[]{this});
        }
        return city_name;
    }

    public void setCity_name(String city_name) {
        if(InstrumentAPI.support($surgeonFlag,"30")){
            $surgeonFlag.surgeon$dispatch("30",new Object[]{this,city_name});
        }else{
            this.city_name = city_name;
        }
    }

    /**
     * The setter comes before its getter in the source, but the keys still pair as "31" for the
     * getter and "32" for the setter.
     */
    public void setDistance(float distance) {
        if(InstrumentAPI.support($surgeonFlag,"32")){
            $surgeonFlag.surgeon$dispatch("32",new Object[]{this,distance});
        }else{
            this.distance = distance;
        }
    }

    public float getDistance() {
        if(InstrumentAPI.support($surgeonFlag,"31")){
            // The cast requires a Float result, so a Double returned by the handler throws
            // ClassCastException instead of narrowing.
            return (float) $surgeonFlag.surgeon$dispatch("31",new Object[]{this});
        }
        return distance;
    }
    /**
     * This flag is separate from the flag in PTHomeAddress, so the same key string in both classes
     * is looked up against different handlers.
     */
    private transient static ISurgeon $surgeonFlag;
}
