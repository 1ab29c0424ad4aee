/*
 * Carries the unbind button's timing settings, mapped by Gson from "antiShakeClickTime" and
 * "longClickDefinition". Each accessor reads or writes its field directly unless the static
 * $surgeonFlag dispatcher supports that accessor's key, in which case surgeon$dispatch handles the
 * call. Getters then unbox its result as Integer, and setters return without touching the field.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnbindButtonModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 按钮防抖动的时间
     */
    @SerializedName("antiShakeClickTime")
    private int antiShakeClickTime;

    /**
     * No unit or range is enforced; when the JSON lacks this key, the field keeps its default of
     * 0.
     */
    @SerializedName("longClickDefinition")
    private int longClickDefinition;

    public int getAntiShakeClickTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return antiShakeClickTime;
    }

    public int getLongClickDefinition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return longClickDefinition;
    }

    public void setAntiShakeClickTime(int antiShakeClickTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The int argument is boxed into the Object array handed to the dispatcher.
            surgeon.surgeon$dispatch("2", new Object[]{this, antiShakeClickTime});
            return;
        }
        this.antiShakeClickTime = antiShakeClickTime;
    }

    public void setLongClickDefinition(int longClickDefinition) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, longClickDefinition});
            return;
        }
        this.longClickDefinition = longClickDefinition;
    }

}
