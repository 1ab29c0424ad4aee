/*
 * Marked deprecated. Holds recognition keywords and a tracking id behind plain getters and
 * setters, each routed first through the $surgeonFlag hook.
 */
package me.ele.hb.voice.internal;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

@Deprecated
public class RecognizeParams implements Serializable {
    private transient static ISurgeon $surgeonFlag;
    private String[] keyWords;
    private String trackingId;

    public String[] getKeyWords() {
        ISurgeon $ipChange = $surgeonFlag;
        // Getters use ids "3" and "1" and setters "4" and "2", so the ids do not follow
        // declaration order and a handler must match them exactly.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String[]) $ipChange.surgeon$dispatch("3", new Object[]{this});
        }
        // Returns the stored array itself, so a caller that edits its elements changes this
        // object.
        return this.keyWords;
    }

    public void setKeyWords(String[] keyWords) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $ipChange.surgeon$dispatch("4", new Object[]{this, keyWords});
            return;
        }
        // Stores the caller's array reference, so later edits by the caller show up here.
        this.keyWords = keyWords;
    }

    public String getTrackingId() {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $ipChange.surgeon$dispatch("1", new Object[]{this});
        }
        return this.trackingId;
    }

    public void setTrackingId(String trackingId) {
        ISurgeon $ipChange = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $ipChange.surgeon$dispatch("2", new Object[]{this, trackingId});
            return;
        }
        this.trackingId = trackingId;
    }
}
