/*
 * Static voice playback and recognition hooks whose bodies only pass their arguments to the
 * $surgeonFlag dispatcher.
 */
package app.voice;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.hb.voice.spi.params.BasePlayParams;
import me.ele.hb.voice.spi.params.BaseRecognizeParams;
import me.ele.nui.voice.recognizer.HBRecognizerResult;

/**
 * Voice event hooks; they do nothing unless a hot patch is installed.
 */
public class VoiceEventReporter {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Sends the play params under index "3" when playback starts.
     */
    public static void reportPlayStart(BasePlayParams params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{params});
        }
    }

    /**
     * Sends the recognition params and the recognizer result together under index "5".
     */
    public static void reportRecognizeResult(BaseRecognizeParams params, HBRecognizerResult result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{params, result});
        }
    }

    /**
     * isSuccess is boxed into the Object array together with params and message under index "4".
     */
    public static void reportPlayEnd(BasePlayParams params, boolean isSuccess, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{params, isSuccess, message});
        }
    }
}
