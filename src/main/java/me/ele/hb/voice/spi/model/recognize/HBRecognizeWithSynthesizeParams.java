/*
 * Deprecated recognition request that carries a text string instead of a file id. All fields are
 * set once by the constructor, with tag and priorityType landing on HBBasePlayParams and keyWords
 * and callback on HBBaseRecognizeParams. playType reports RECOGNIZE_WITH_TTS.
 */
package me.ele.hb.voice.spi.model.recognize;

import recognize.RecognizeCallback;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.hb.voice.spi.constant.HBVoicePlayType;

/**
 * 基于语音合成的语音识别
 *
 */
@Deprecated
public class HBRecognizeWithSynthesizeParams extends HBBaseRecognizeParams {
    private static transient ISurgeon $surgeonFlag;
    private String text;

    /**
     * No argument is checked, and text has no setter, so it stays as passed for the object's
     * lifetime.
     */
    public HBRecognizeWithSynthesizeParams(String tag, String text, String[] keyWords,
            int priorityType, RecognizeCallback callback) {
        this.tag = tag;
        this.text = text;
        this.keyWords = keyWords;
        this.priorityType = priorityType;
        this.callback = callback;
    }

    public String getText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return text;
    }

    @Override
    public HBVoicePlayType playType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (HBVoicePlayType) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return HBVoicePlayType.RECOGNIZE_WITH_TTS;
    }
}
