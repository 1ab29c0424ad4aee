/*
 * Describes one voice entry in the synthesis settings map: a tone name and its display text,
 * arrays of pitch and speed values, and a nested package description. Each field is annotated with
 * the same name for Gson and fastjson, so both libraries read the same JSON keys. Every accessor
 * routes through the $surgeonFlag hook first, using ids "1" to "10" in getter then setter pairs,
 * ordered toneName, toneNameText, speed, pitch, voicePackageDes.
 */
package me.ele.hb.voice.model.synthiszeparams;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HBSynthesizeConfigParamsDataItem implements Serializable {
    private transient static ISurgeon $surgeonFlag;
    @SerializedName("pitch")
    @JSONField(name = "pitch")
    private String[] pitch;
    @SerializedName("speed")
    @JSONField(name = "speed")
    private String[] speed;
    @SerializedName("toneName")
    @JSONField(name = "toneName")
    private String toneName;
    @SerializedName("toneNameText")
    @JSONField(name = "toneNameText")
    private String toneNameText;
    @SerializedName("voicePackageDes")
    @JSONField(name = "voicePackageDes")
    private HBVoicePackageDesData voicePackageDes;

    public String getToneName() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $ipChange.surgeon$dispatch("1", new Object[]{this});
        }
        return this.toneName;
    }

    public void setToneName(String toneName) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $ipChange.surgeon$dispatch("2", new Object[]{this, toneName});
            return;
        }
        this.toneName = toneName;
    }

    public String getToneNameText() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $ipChange.surgeon$dispatch("3", new Object[]{this});
        }
        return this.toneNameText;
    }

    public void setToneNameText(String toneNameText) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $ipChange.surgeon$dispatch("4", new Object[]{this, toneNameText});
            return;
        }
        this.toneNameText = toneNameText;
    }

    public String[] getSpeed() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String[]) $ipChange.surgeon$dispatch("5", new Object[]{this});
        }
        // Returns the stored array, not a copy, so changes to its elements persist.
        return this.speed;
    }

    public void setSpeed(String[] speed) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $ipChange.surgeon$dispatch("6", new Object[]{this, speed});
            return;
        }
        this.speed = speed;
    }

    public String[] getPitch() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String[]) $ipChange.surgeon$dispatch("7", new Object[]{this});
        }
        // Also returns the stored array itself, as getSpeed does.
        return this.pitch;
    }

    public void setPitch(String[] pitch) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $ipChange.surgeon$dispatch("8", new Object[]{this, pitch});
            return;
        }
        this.pitch = pitch;
    }

    public HBVoicePackageDesData getVoicePackageDes() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (HBVoicePackageDesData) $ipChange.surgeon$dispatch("9", new Object[]{this});
        }
        // Returns the shared nested instance, so a setter called on it changes this item.
        return this.voicePackageDes;
    }

    public void setVoicePackageDes(HBVoicePackageDesData voicePackageDes) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $ipChange.surgeon$dispatch("10", new Object[]{this, voicePackageDes});
            return;
        }
        this.voicePackageDes = voicePackageDes;
    }
}
