package recognize;

import me.ele.hb.voice.spi.model.HBRecognizeResult;

/**
 * What the caller of a play-and-recognise request hears of the voice dialogue.
 */
public interface RecognizeCallback {
    void onStartSpeechDialogue();

    void onStopSpeechDialogue();

    void onAudioFiled(String file);

    /**
     * The controller answers the speaker (reply) or ends the dialogue (finish).
     */
    void onRecognizeResult(HBRecognizeResult result, RecognizeController controller);

    void onAudioRMSChanged(float value);
}
