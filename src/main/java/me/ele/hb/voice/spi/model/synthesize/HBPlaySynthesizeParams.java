/*
 * Deprecated text-playback request holding a text string and its own tracking id on top of
 * HBBasePlayParams. The constructor sets tag and text; text can be replaced and trackingId
 * attached later through the setters. playType reports SYNTHESIZE.
 */
package me.ele.hb.voice.spi.model.synthesize;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.hb.voice.spi.constant.HBVoicePlayType;
import me.ele.hb.voice.spi.model.HBBasePlayParams;

/**
 * 语音合成参数
 *
 */
@Deprecated
public class HBPlaySynthesizeParams extends HBBasePlayParams {
    /**
     * Hook for this class only, consulted before each of its five methods reads or writes a field.
     */
    private static transient ISurgeon $surgeonFlag;
    private String text;
    /**
     * Private to this class and starts as null; only setTrackingId gives it a value.
     */
    private String trackingId;

    public HBPlaySynthesizeParams(String tag, String text) {
        this.tag = tag;
        this.text = text;
    }

    public String getText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return text;
    }

    public String getTrackingId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return trackingId;
    }

    @Override
    public HBVoicePlayType playType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (HBVoicePlayType) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return HBVoicePlayType.SYNTHESIZE;
    }

    /**
     * Replaces the text given at construction; the value is stored as is, null included.
     */
    public void setText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, text});
            return;
        }
        this.text = text;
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
