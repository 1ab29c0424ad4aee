/*
 * Carries four integer timing settings for a function button, which Gson reads from JSON through
 * the SerializedName keys. They are a debounce time, how long a press counts as a long press, the
 * allowed gap between clicks, and an overall limit for a multi-click measured from the first
 * click. Each getter and setter first checks the static ISurgeon flag with InstrumentAPI.support
 * under its own key. When that check passes, the call goes to surgeon$dispatch instead of touching
 * the field. Keys missing from the JSON leave their fields at 0.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能按键配置的实体
 */
public class FunctionButtonModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * 防抖动时间
     */
    @SerializedName("antiShakeClickTime")
    private int antiShakeClickTime;
    /**
     * 长按多长时间
     */
    @SerializedName("longClickDefinition")
    private int longClickDefinition;

    /**
     * 两次点击间隔多长
     */
    @SerializedName("multiClickIntervalTime")
    private int multiClickIntervalTime;

    /**
     * 从第一次点击开始一次触发多击事件的超时时间
     */
    @SerializedName("multiClickOverflowTime")
    private int multiClickOverflowTime;

    /**
     * A dispatched getter must yield a boxed Integer, because the cast and the unboxing to int
     * throw on null or on any other type.
     */
    public int getAntiShakeClickTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return antiShakeClickTime;
    }

    public int getLongClickDefinition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return longClickDefinition;
    }

    public int getMultiClickIntervalTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return multiClickIntervalTime;
    }

    public int getMultiClickOverflowTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return multiClickOverflowTime;
    }

    /**
     * The int argument is autoboxed into the Object array passed to the dispatcher, which then
     * owns the update. On that path the field is left unchanged.
     */
    public void setAntiShakeClickTime(int antiShakeClickTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, antiShakeClickTime});
            return;
        }
        this.antiShakeClickTime = antiShakeClickTime;
    }

    public void setLongClickDefinition(int longClickDefinition) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, longClickDefinition});
            return;
        }
        this.longClickDefinition = longClickDefinition;
    }

    public void setMultiClickIntervalTime(int multiClickIntervalTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, multiClickIntervalTime});
            return;
        }
        this.multiClickIntervalTime = multiClickIntervalTime;
    }

    /**
     * Nothing here checks this value against multiClickIntervalTime, and any int, including 0 or a
     * negative number, is stored as given.
     */
    public void setMultiClickOverflowTime(int multiClickOverflowTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, multiClickOverflowTime});
            return;
        }
        this.multiClickOverflowTime = multiClickOverflowTime;
    }
}
