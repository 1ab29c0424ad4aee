/*
 * File-playback request holding an int resource id fixed at construction, with tag and creation
 * time handled by BasePlayParams.
 */
package me.ele.hb.voice.spi.params;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 音频文件请求
 */
public class PlayFileParams extends BasePlayParams {
    private static transient ISurgeon $surgeonFlag;
    /**
     * 播放文件资源id
     */
    private int rawId;

    public PlayFileParams(String tag, int rawId) {
        super(tag);
        this.rawId = rawId;
    }

    /**
     * Writes the inherited priorityType directly; the two-argument form leaves it at 0.
     */
    public PlayFileParams(String tag, int rawId, int priorityType) {
        super(tag);
        this.rawId = rawId;
        this.priorityType = priorityType;
    }

    public int getRawId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return rawId;
    }
}
