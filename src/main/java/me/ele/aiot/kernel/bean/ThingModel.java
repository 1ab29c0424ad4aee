/*
 * Holds a version number and a list of Property entries read from the JSON keys version and
 * properties, with accessors that first offer each call to surgeon$dispatch through the static
 * $surgeonFlag.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThingModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * 物模型版本号
     */
    @SerializedName("version")
    private int version;
    /**
     * 定义的属性列表
     */
    @SerializedName("properties")
    private List<Property> propertyList = new ArrayList<>();

    /**
     * propertyList starts as an empty ArrayList, so a new instance returns an empty list rather
     * than null, though setPropertyList(null) removes that guarantee; the returned list is the
     * stored one, so adding to it changes this model.
     */
    public List<Property> getPropertyList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The cast is to raw List and unchecked, so element types are checked only when
            // entries are used as Property.
            return (List) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.propertyList;
    }

    public int getVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.version;
    }

    public void setPropertyList(List<Property> propertyList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, propertyList});
            return;
        }
        // Stores the caller's list reference directly, so later changes the caller makes to that
        // list also change this model.
        this.propertyList = propertyList;
    }

    public void setVersion(int version) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, version});
            return;
        }
        this.version = version;
    }
}
