/*
 * Describes a city entry with an int id, a parent id, a level and a status, plus name, pinyin and
 * coordinates as strings. The constructor fills only id and name, and every other field keeps its
 * Java default until its setter runs. So new PTChildrenCityModel(12, "X") reports level, parent_id
 * and status as 0, and latitude, longitude and pinyin as null. Every getter and setter first reads
 * the static hook and, when InstrumentAPI.support accepts the method's string id, passes the call
 * and its arguments to surgeon$dispatch instead of touching the field. Ids come in getter/setter
 * pairs, odd for the getter and the next even number for its setter.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTChildrenCityModel {
    /**
     * Shared by all instances and read into a local at the top of each accessor, so the support
     * check and the dispatch see one value.
     */
    private static transient ISurgeon $surgeonFlag;
    private int id;
    private String latitude;
    private int level;
    private String longitude;
    private String name;
    /**
     * Being an int, a parent that was never set reads as 0, which this class alone cannot tell
     * apart from a real id 0.
     */
    private int parent_id;
    private String pinyin;
    private int status;

    public PTChildrenCityModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The hook result is cast to Integer and unboxed, so it must be a non-null Integer; the same
     * holds for getLevel, getParent_id and getStatus.
     */
    public int getId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.id;
    }

    public String getLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.latitude;
    }

    public int getLevel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.level;
    }

    public String getLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.longitude;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.name;
    }

    public int getParent_id() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.parent_id;
    }

    public String getPinyin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return this.pinyin;
    }

    public int getStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.status;
    }

    /**
     * Setters return right after dispatch, so when the hook takes the call the field is left as
     * the hook leaves it.
     */
    public void setId(int id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    /**
     * Strings are stored as given, including null and empty values, with no format check on
     * coordinates.
     */
    public void setLatitude(String latitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, latitude});
            return;
        }
        this.latitude = latitude;
    }

    public void setLevel(int level) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, level});
            return;
        }
        this.level = level;
    }

    public void setLongitude(String longitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, longitude});
            return;
        }
        this.longitude = longitude;
    }

    public void setName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setParent_id(int parent_id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, parent_id});
            return;
        }
        this.parent_id = parent_id;
    }

    /**
     * Pinyin uses ids 15 and 16, the highest in this class, so a new accessor takes an id above
     * 16.
     */
    public void setPinyin(String pinyin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, pinyin});
            return;
        }
        this.pinyin = pinyin;
    }

    public void setStatus(int status) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, status});
            return;
        }
        this.status = status;
    }
}
