/*
 * Holds a file name, hash, URL and expire value. There are no setters or constructor arguments, so
 * within this class the fields are only read. Each getter first offers its call to the
 * $surgeonFlag hook and returns the field only when the hook declines.
 */
package me.ele.hb.voice.http.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class OssFileUrl implements Serializable {
    /**
     * Each getter checks this hook with its own id, "1" to "4".
     */
    private transient static ISurgeon $surgeonFlag;
    private long expire;
    private String hash;
    private String name;
    private String url;

    public String getName() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $ipChange.surgeon$dispatch("1", new Object[]{this});
        }
        return this.name;
    }

    public String getHash() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $ipChange.surgeon$dispatch("2", new Object[]{this});
        }
        return this.hash;
    }

    public String getUrl() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $ipChange.surgeon$dispatch("3", new Object[]{this});
        }
        return this.url;
    }

    public long getExpire() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            // The dispatched result is unboxed as a Long, so a handler that returns an Integer
            // here causes a ClassCastException.
            return ((Long) $ipChange.surgeon$dispatch("4", new Object[]{this})).longValue();
        }
        return this.expire;
    }
}
