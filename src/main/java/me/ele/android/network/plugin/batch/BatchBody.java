/*
 * Serializable description of a batch call: segment requests under string keys plus a timeout in
 * milliseconds. Only code in this package can fill the request map.
 */
package me.ele.android.network.plugin.batch;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.LinkedHashMap;

@SuppressWarnings("unused")
public class BatchBody implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    private int timeout = 15 * 1000; // 15s

    /**
     * Null until setRequests runs. Being a LinkedHashMap, it keeps keys in insertion order when
     * iterated.
     */
    private LinkedHashMap<String, SegmentRequest> requests;

    public LinkedHashMap<String, SegmentRequest> getRequests() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (LinkedHashMap) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return requests;
    }

    public int getTimeout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return timeout;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show here.
     */
    void setRequests(LinkedHashMap<String, SegmentRequest> requests) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, requests});
            return;
        }
        this.requests = requests;
    }

    /**
     * Any value, including zero or a negative one, is stored without checking.
     */
    public void setTimeout(int timeout) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, timeout});
            return;
        }
        this.timeout = timeout;
    }
}
