/*
 * A serializable holder for an application name and an int icon value for the top of a capture,
 * with each accessor deferring to the $surgeonFlag hook when the hook supports that accessor's id.
 */
package me.ele.screencapture.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class SCExtendTopModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private String appName;
    /**
     * An int with no range check; it stays 0 until setAppIco is called.
     */
    private int appIco;

    public int getAppIco() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The hook returns a boxed value that is unboxed here, so a null result would throw
            // NullPointerException.
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return appIco;
    }

    public String getAppName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return appName;
    }

    public void setAppIco(int appIco) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, appIco});
            return;
        }
        this.appIco = appIco;
    }

    public void setAppName(String appName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, appName});
            return;
        }
        this.appName = appName;
    }
}
