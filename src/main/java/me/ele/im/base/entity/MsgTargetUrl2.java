/*
 * Serializable record of a role number, a URL and an app name, kept in lists by group members and
 * user profiles. Its only constructor sets all three values, and setters can change them later.
 * Each accessor first lets the static patch hook take over the call.
 */
package me.ele.im.base.entity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class MsgTargetUrl2 implements Serializable {
    // Patch hook: when it supports a method id, the call is dispatched to it instead
    private static transient ISurgeon $surgeonFlag;
    private String appName;
    /**
     * Plain int, so it is never null and is set only by the constructor or setRole.
     */
    private int role;
    private String url;

    /**
     * Stores the arguments as given, without checking for null or empty values.
     */
    public MsgTargetUrl2(int role, String url, String appName) {
        this.role = role;
        this.url = url;
        this.appName = appName;
    }

    public String getAppName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.appName;
    }

    public int getRole() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The hook must return a non-null Integer here, because the cast unboxes it to int.
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.role;
    }

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.url;
    }

    public void setAppName(String appName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, appName});
            return;
        }
        this.appName = appName;
    }

    public void setRole(int role) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, role});
            return;
        }
        this.role = role;
    }

    public void setUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, url});
            return;
        }
        this.url = url;
    }
}
