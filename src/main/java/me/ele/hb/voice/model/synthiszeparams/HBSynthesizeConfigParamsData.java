/*
 * Top level of a synthesis settings payload: a map from integer keys to per-voice item records,
 * plus an array of speed description strings. Both fields carry matching Gson and fastjson names,
 * so either library maps the same JSON keys, voiceItems and voiceSpeedDes. Each accessor is
 * offered first to the $surgeonFlag hook under ids "1" to "4".
 */
package me.ele.hb.voice.model.synthiszeparams;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class HBSynthesizeConfigParamsData implements Serializable {
    private transient static ISurgeon $surgeonFlag;
    @SerializedName("voiceItems")
    @JSONField(name = "voiceItems")
    private HashMap<Integer, HBSynthesizeConfigParamsDataItem> voiceItems;
    @SerializedName("voiceSpeedDes")
    @JSONField(name = "voiceSpeedDes")
    private String[] voiceSpeedDes;

    public String[] getVoiceSpeedDes() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String[]) $ipChange.surgeon$dispatch("1", new Object[]{this});
        }
        return this.voiceSpeedDes;
    }

    public void setVoiceSpeedDes(String[] voiceSpeedDes) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $ipChange.surgeon$dispatch("2", new Object[]{this, voiceSpeedDes});
            return;
        }
        this.voiceSpeedDes = voiceSpeedDes;
    }

    public HashMap<Integer, HBSynthesizeConfigParamsDataItem> getVoiceItems() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            // The dispatched value is cast to the raw HashMap, so its key and value types are not
            // checked here.
            return (HashMap) $ipChange.surgeon$dispatch("3", new Object[]{this});
        }
        // Returns the live map, so entries added or removed by callers change this object.
        return this.voiceItems;
    }

    public void setVoiceItems(HashMap<Integer, HBSynthesizeConfigParamsDataItem> voiceItems) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $ipChange.surgeon$dispatch("4", new Object[]{this, voiceItems});
            return;
        }
        this.voiceItems = voiceItems;
    }
}
