/*
 * Deprecated recognition request backed by a raw file resource id. The constructor sets every
 * field at once: tag and priorityType inherited from HBBasePlayParams, keyWords and callback from
 * HBBaseRecognizeParams, and rawId here. playType reports RECOGNIZE_WITH_FILE.
 */
package me.ele.hb.voice.spi.model.recognize;

import recognize.RecognizeCallback;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.hb.voice.spi.constant.HBVoicePlayType;

/**
 * 基于文件的识别功能参数
 *
 */
@Deprecated
public class HBRecognizeWithFileParams extends HBBaseRecognizeParams {
    private static transient ISurgeon $surgeonFlag;
    private int rawId;

    /**
     * Arguments are stored without checks, so null keyWords or callback stay null and priorityType
     * keeps any int.
     */
    public HBRecognizeWithFileParams(String tag, int rawId, String[] keyWords, int priorityType,
            RecognizeCallback callback) {
        this.tag = tag;
        this.rawId = rawId;
        this.keyWords = keyWords;
        this.priorityType = priorityType;
        this.callback = callback;
    }

    public int getRawId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return rawId;
    }

    @Override
    public HBVoicePlayType playType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (HBVoicePlayType) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return HBVoicePlayType.RECOGNIZE_WITH_FILE;
    }
}
