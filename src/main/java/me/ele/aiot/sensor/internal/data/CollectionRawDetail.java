/*
 * Carries six raw string fields for working mode, button event, wear event, IMU event, IMU samples
 * and running state under Gson SerializedName keys, with no parsing or validation of their
 * contents. Each getter, setter and toString first asks InstrumentAPI.support whether the static
 * $surgeonFlag handles its key. When it does, the call goes to surgeon$dispatch with this as the
 * first argument and the field is not touched. Getters take the odd keys 1 to 11, each setter the
 * next even key, and toString key 13.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollectionRawDetail implements Serializable {

    /**
     * Left out of serialization because it is static and transient.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * WorkingModeRaw
     * 工作模式
     */
    @SerializedName("workingModeRaw")
    private String workingModeRaw;

    /**
     * ButtonEventRaw
     * 触发形式
     */
    @SerializedName("buttonEventRaw")
    private String buttonEventRaw;

    /**
     * WearEventRaw
     * 触发时硬件的佩戴状态
     */
    @SerializedName("wearEventRaw")
    private String wearEventRaw;

    /**
     * ImuEventRaw
     * imu的运动事件
     */
    @SerializedName("imuEventRaw")
    private String imuEventRaw;

    /**
     * ImuRaw
     * imu的采样数据
     */
    @SerializedName("imuRaw")
    private String imuRaw;

    /**
     * RunningStateRaw
     * 健康状态
     */
    @SerializedName("runningStateRaw")
    private String runningStateRaw;

    /**
     * Keys follow field order: workingModeRaw 1/2, buttonEventRaw 3/4, wearEventRaw 5/6,
     * imuEventRaw 7/8, imuRaw 9/10, runningStateRaw 11/12.
     */
    public String getButtonEventRaw() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Returns whatever string was stored, including null; no format is enforced.
        return buttonEventRaw;
    }

    public String getImuEventRaw() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return imuEventRaw;
    }

    public String getImuRaw() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        // imuRaw holds the samples as one string; this class does not split or decode it.
        return imuRaw;
    }

    public String getRunningStateRaw() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            // The handler's result is cast to String, so any other type would fail here with a
            // ClassCastException.
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return runningStateRaw;
    }

    public String getWearEventRaw() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return wearEventRaw;
    }

    public String getWorkingModeRaw() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return workingModeRaw;
    }

    public void setButtonEventRaw(String buttonEventRaw) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, buttonEventRaw});
            // After dispatch the method returns, so the handler alone decides whether
            // buttonEventRaw changes.
            return;
        }
        this.buttonEventRaw = buttonEventRaw;
    }

    public void setImuEventRaw(String imuEventRaw) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, imuEventRaw});
            return;
        }
        this.imuEventRaw = imuEventRaw;
    }

    public void setImuRaw(String imuRaw) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, imuRaw});
            return;
        }
        this.imuRaw = imuRaw;
    }

    public void setRunningStateRaw(String runningStateRaw) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            // The argument array holds this and the new value, in that order, for the handler.
            surgeon.surgeon$dispatch("12", new Object[]{this, runningStateRaw});
            return;
        }
        this.runningStateRaw = runningStateRaw;
    }

    public void setWearEventRaw(String wearEventRaw) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, wearEventRaw});
            return;
        }
        this.wearEventRaw = wearEventRaw;
    }

    public void setWorkingModeRaw(String workingModeRaw) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, workingModeRaw});
            return;
        }
        this.workingModeRaw = workingModeRaw;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // Each value is wrapped in single quotes, so a null field prints as workingModeRaw='null',
        // the same text as the string "null"; all six fields appear in declaration order.
        return "CollectionRawDetail{" +
                "workingModeRaw='" + workingModeRaw + '\'' +
                ", buttonEventRaw='" + buttonEventRaw + '\'' +
                ", wearEventRaw='" + wearEventRaw + '\'' +
                ", imuEventRaw='" + imuEventRaw + '\'' +
                ", imuRaw='" + imuRaw + '\'' +
                ", runningStateRaw='" + runningStateRaw + '\'' +
                '}';
    }
}
