/*
 * Serializable holder for a single cid string, read and written through a getter and a setter that
 * each defer to the ISurgeon dispatcher when it supports their id.
 */
package me.ele.imlogistics.im.chat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class IMGetOrderInfoRequest implements Serializable {
    /**
     * Static and transient, so the dispatcher is never part of the serialized form; only cid is
     * written.
     */
    private static transient ISurgeon $surgeonFlag;
    private String cid;

    public String getCid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return cid;
    }

    public void setCid(String cid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, cid});
            return;
        }
        this.cid = cid;
    }
}
