/*
 * Serializable pair of an integer role and a target URL. Each getter and setter first offers the
 * call to the static $surgeonFlag hook. When InstrumentAPI reports support for its key, a getter
 * returns the hook's result and a setter skips its own assignment.
 */
package me.ele.im.uikit.message.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class MsgTargetUrl implements Serializable {
    /**
     * Being static, the hook is shared by all instances and is never written out with them.
     */
    private static transient ISurgeon $surgeonFlag;
    private int role;
    private String url;

    public MsgTargetUrl(int role, String url) {
        this.role = role;
        this.url = url;
    }

    public int getRole() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return role;
    }

    public void setRole(int role) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, role});
            return;
        }
        this.role = role;
    }

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return url;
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
