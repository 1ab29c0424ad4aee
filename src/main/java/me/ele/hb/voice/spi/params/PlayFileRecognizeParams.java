/*
 * Recognition request played from a file resource: the id is kept here, and the tag and keywords
 * pass to BaseRecognizeParams.
 */
package me.ele.hb.voice.spi.params;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PlayFileRecognizeParams extends BaseRecognizeParams {
    private static transient ISurgeon $surgeonFlag;
    private int rawId;

    public PlayFileRecognizeParams(String tag, int rawId, String[] keyWords) {
        super(tag, keyWords);
        this.rawId = rawId;
    }

    /**
     * Same as the three-argument form but also writes the inherited priorityType, which is
     * otherwise left at 0.
     */
    public PlayFileRecognizeParams(String tag, int rawId, String[] keyWords, int priorityType) {
        super(tag, keyWords);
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
