/*
 * Pairs an identifier string with a DataType, both of which Gson fills from the keys identifier
 * and dataType. Each accessor first checks the static ISurgeon flag through InstrumentAPI.support
 * under its own key and forwards the call to surgeon$dispatch when it is supported. Otherwise it
 * reads or writes the field. Either field is null when its key is missing from the JSON.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Property implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    @SerializedName("dataType")
    private DataType dataType;
    @SerializedName("identifier")
    private String identifier;

    public DataType getDataType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (DataType) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return dataType;
    }

    public String getIdentifier() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return identifier;
    }

    /**
     * When the call is dispatched, the field is left unchanged, because the return skips the
     * assignment.
     */
    public void setDataType(DataType dataType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, dataType});
            return;
        }
        this.dataType = dataType;
    }

    public void setIdentifier(String identifier) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, identifier});
            return;
        }
        this.identifier = identifier;
    }
}
