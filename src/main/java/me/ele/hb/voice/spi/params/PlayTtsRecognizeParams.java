/*
 * Recognition request built from text: the text is fixed here with no setter, while tag and
 * keywords pass to BaseRecognizeParams.
 */
package me.ele.hb.voice.spi.params;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PlayTtsRecognizeParams extends BaseRecognizeParams {
    private static transient ISurgeon $surgeonFlag;

    private String text;

    public PlayTtsRecognizeParams(String tag, String text, String[] keyWords) {
        super(tag, keyWords);
        this.text = text;
    }

    /**
     * Also writes the inherited priorityType, which the three-argument form leaves at 0.
     */
    public PlayTtsRecognizeParams(String tag, String text, String[] keyWords, int priorityType) {
        super(tag, keyWords);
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
}
