package dialogue;

import me.ele.nui.voice.recognizer.HBRecognizerResult;

/**
 * What the recognizer reports of one dialogue it runs.
 */
public interface VoiceDialogueListener {
    void onStartSpeechDialogue();

    void onPartialResult(String text);

    void onRecognizerResult(HBRecognizerResult result);

    void onSpeechFinish();

    void onNuiAudioRMSChanged(float decibel);

    default void onDialogueStart() {
        onStartSpeechDialogue();
    }

    default void onDialogueStop() {
    }

    /**
     * The dialogue's recording, saved as a WAV file.
     */
    default void onAudioFileSaved(String path) {
    }
}
