package dialogue;

import me.ele.nui.voice.recognizer.HBRecognizerResult;

/**
 * Events of one voice dialogue, as a play-and-recognise item reports them to its caller.
 */
public interface DialogueCallback {
    void onStartSpeechDialogue();

    void onStopSpeechDialogue();

    void onAudioFiled(String file);

    void handleRecognizeResult(HBRecognizerResult result, ReplyCallback replyCallback);

    void onNuiAudioRMSChanged(float value);

    default void onPartialResult(String text) {
    }

    default void onRecognizerResult(HBRecognizerResult result, ReplyCallback replyCallback) {
        handleRecognizeResult(result, replyCallback);
    }

    /**
     * Speech input has ended.
     */
    default void onSpeechFinish() {
        onStopSpeechDialogue();
    }
}
