/*
 * Wraps a response made of a ConfigModel and a ThingModel, which Gson fills from the JSON keys
 * config and thingModel. Each accessor checks the static ISurgeon flag through
 * InstrumentAPI.support under its own key and forwards to surgeon$dispatch when it is supported.
 * Otherwise it reads or writes the field. Either part is null when its key is absent.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 通用模型接口的返回
 */
public class ModelResponseBean implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    @SerializedName("config")
    private ConfigModel config;

    @SerializedName("thingModel")
    private ThingModel thingModel;

    /**
     * Returns the field filled from the JSON key config. The accessor name differs from the field
     * name, so Gson relies on the annotation rather than on this method.
     */
    public ConfigModel getConfigModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ConfigModel) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return config;
    }

    public ThingModel getThingModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ThingModel) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return thingModel;
    }

    public void setConfigModel(ConfigModel config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, config});
            return;
        }
        this.config = config;
    }

    public void setThingModel(ThingModel thingModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, thingModel});
            return;
        }
        this.thingModel = thingModel;
    }
}
