/*
 * Records one component fault as an errorType string and an errorValue count, bound to JSON keys
 * by SerializedName. Getters and setters use keys 1 to 4 and toString key 5, each offered first to
 * the static $surgeonFlag through InstrumentAPI.support; otherwise the field is read or written
 * directly.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 硬件上报的故障码
 */
public class ComponentErrorDetail implements Serializable {

    /**
     * Static and transient, so it never appears in serialized output.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * ErrorType
     * 故障类型
     */
    @SerializedName("errorType")
    private String errorType;

    /**
     * ErrorValue
     * 故障次数
     */
    @SerializedName("errorValue")
    private int errorValue;

    public String getErrorType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return errorType;
    }

    public int getErrorValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The handler must return an Integer, because the cast is unboxed to int.
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return errorValue;
    }

    public void setErrorType(String errorType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, errorType});
            return;
        }
        this.errorType = errorType;
    }

    public void setErrorValue(int errorValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, errorValue});
            return;
        }
        this.errorValue = errorValue;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // errorType is quoted and errorValue is not, e.g. ComponentErrorDetail{errorType='x',
        // errorValue=3}.
        return "ComponentErrorDetail{" +
                "errorType='" + errorType + '\'' +
                ", errorValue=" + errorValue +
                '}';
    }
}
