/*
 * Deprecated request for playing an audio file resource: a tag and an int resource id, both fixed
 * at construction. playType reports FILE so code holding an HBBasePlayParams can tell this request
 * kind from the others.
 */
package me.ele.hb.voice.spi.model.file;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.hb.voice.spi.constant.HBVoicePlayType;
import me.ele.hb.voice.spi.model.HBBasePlayParams;

/**
 * 文件播放参数请求
 *
 */
@Deprecated
public class HBPlayFileParams extends HBBasePlayParams {
    /**
     * Static hook shared by all instances; when InstrumentAPI supports a method's key, that call
     * goes to the hook instead of the field.
     */
    private static transient ISurgeon $surgeonFlag;

    private int rawId;

    public HBPlayFileParams(String tag, int rawId) {
        this.tag = tag;
        this.rawId = rawId;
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
        return HBVoicePlayType.FILE;
    }
}
