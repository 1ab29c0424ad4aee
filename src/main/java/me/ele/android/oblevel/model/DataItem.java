/*
 * Holds one item bound to JSON: an id, a bizCode, and a free-form fastjson JSONObject of fields,
 * with keys set by JSONField. The getters and setters for bizCode and fields first offer the call
 * to the static surgeon hook by id. The setters return nothing.
 */
package me.ele.android.oblevel.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class DataItem implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Has no accessor here, so it is read and written only through the public field.
     */
    @JSONField(name = "id")
    public String id;

    @JSONField(name = "bizCode")
    public String bizCode;

    @JSONField(name = "fields")
    public JSONObject fields;

    public String getBizCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.bizCode;
    }

    public JSONObject getFields() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (JSONObject) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.fields;
    }

    public void setBizCode(String bizCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, bizCode});
            // Skips the field write once the hook has handled the call.
            return;
        }
        this.bizCode = bizCode;
    }

    /**
     * Keeps the given JSONObject itself, so later changes to that object are seen through
     * getFields; null is stored as well.
     */
    public void setFields(JSONObject fields) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, fields});
            return;
        }
        this.fields = fields;
    }
}
