package speech;

import app.sound.SoundManager;
import me.ele.nui.voice.recognizer.HBRecognizer;
import tts.SynthesizeManager;

/**
 * Speech side of the announcement service: the synthesizer that speaks texts and the recognizer
 * that listens for keywords after a prompt.
 */
public class SpeechManager {
    private static volatile SpeechManager instance;

    private final HBRecognizer recognizer = new HBRecognizer();
    private SpeechConfig config;

    private SpeechManager() {
    }

    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the latest engine account; a later config replaces the earlier one.
     */
    public void applyConfig(SpeechConfig config) {
        this.config = config;
    }

    /**
     * The recognizer that play-and-recognise items start their dialogue on.
     */
    public HBRecognizer getRecognizeParams() {
        return recognizer;
    }

    public boolean isRecognizeAvailable() {
        return recognizer.isInitSuccess();
    }

    /**
     * Texts can be spoken once TTS is switched on and the synthesizer has started.
     */
    public boolean isTtsAvailable() {
        return SoundManager.getInstance().isTtsEnabled() && SynthesizeManager.getInstance().isInitialized();
    }
}
