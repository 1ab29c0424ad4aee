/*
 * Adds a keyword array to BasePlayParams for recognition requests. The tag goes to the superclass
 * constructor, which also stamps createTime, and the keywords can be replaced later.
 */
package me.ele.hb.voice.spi.params;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class BaseRecognizeParams extends BasePlayParams {
    private static transient ISurgeon $surgeonFlag;
    private String[] keyWords;

    public BaseRecognizeParams(String tag, String[] keyWords) {
        super(tag);
        this.keyWords = keyWords;
    }

    /**
     * Returns the stored reference, not a copy; it is null when null was passed in.
     */
    public String[] getKeyWords() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String[]) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return keyWords;
    }

    public void setKeyWords(String[] keyWords) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, keyWords});
            return;
        }
        this.keyWords = keyWords;
    }
}
