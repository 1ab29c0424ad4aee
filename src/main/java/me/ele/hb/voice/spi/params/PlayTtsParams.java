/*
 * Text-playback request. The text is set at construction and can be replaced, an optional
 * priorityType is written into the inherited field, and a boolean flag, false unless
 * setPlayDiAtEnd is called, is carried along with it.
 */
package me.ele.hb.voice.spi.params;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PlayTtsParams extends BasePlayParams {
    /**
     * Hook for this class's four accessors; BasePlayParams methods consult their own.
     */
    private static transient ISurgeon $surgeonFlag;

    private String text;

    private boolean isPlayDiAtEnd;

    public PlayTtsParams(String tag, String text) {
        super(tag);
        this.text = text;
    }

    /**
     * Also writes the inherited priorityType, which the two-argument form leaves at 0;
     * getPriorityType maps it when read.
     */
    public PlayTtsParams(String tag, String text, int priorityType) {
        super(tag);
        this.text = text;
        this.priorityType = priorityType;
    }

    public String getText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return text;
    }

    public boolean isPlayDiAtEnd() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return isPlayDiAtEnd;
    }

    public void setPlayDiAtEnd(boolean isPlayDiAtEnd) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, isPlayDiAtEnd});
            return;
        }
        this.isPlayDiAtEnd = isPlayDiAtEnd;
    }

    /**
     * Replaces the text given at construction, null included, with no check.
     */
    public void setText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, text});
            return;
        }
        this.text = text;
    }
}
