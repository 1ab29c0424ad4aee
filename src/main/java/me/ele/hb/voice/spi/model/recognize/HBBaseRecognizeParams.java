/*
 * Abstract base for deprecated recognition requests, adding hot-word keywords, a RecognizeCallback
 * and a tracking id to HBBasePlayParams. Subclasses assign keyWords and callback directly in their
 * constructors and supply playType; only trackingId can be changed afterwards, through its setter.
 */
package me.ele.hb.voice.spi.model.recognize;

import recognize.RecognizeCallback;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.hb.voice.spi.model.HBBasePlayParams;

/**
 * 基础参数请求，主要用于识别功能
 *
 */
@Deprecated
public abstract class HBBaseRecognizeParams extends HBBasePlayParams {
    /**
     * Each class in this hierarchy declares its own private hook, so methods defined here consult
     * this one and subclass methods consult theirs.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * 热词识别
     */
    protected String[] keyWords;

    /**
     * 识别回调
     */
    protected RecognizeCallback callback;

    protected String trackingId;

    public RecognizeCallback getCallback() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (RecognizeCallback) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return callback;
    }

    /**
     * Returns the stored array itself, so changes a caller makes through it show up in this
     * request.
     */
    public String[] getKeyWords() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String[]) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return keyWords;
    }

    public String getTrackingId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, trackingId});
            return;
        }
        this.trackingId = trackingId;
    }
}
