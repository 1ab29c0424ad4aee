package audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import me.ele.foundation.Application;

/**
 * Takes the audio focus for announcements and voice dialogues, so other apps lower or pause
 * their sound meanwhile, and plays the short "di" tone that ends a spoken prompt.
 */
public class AudioFocusManager {
    private static final AudioFocusManager INSTANCE = new AudioFocusManager();

    private ToneGenerator tone;

    private AudioFocusManager() {
    }

    public static AudioFocusManager getInstance() {
        return INSTANCE;
    }

    /**
     * Other sound may go on, lowered, while an announcement plays.
     */
    public void onPlaybackStart() {
        requestFocus(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }

    /**
     * A dialogue listens to the microphone, so other sound pauses.
     */
    public void onDialogueStart() {
        requestFocus(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
    }

    public void playDi() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    private void requestFocus(int focusGain) {
        Context context = Application.getApplicationContext();
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, focusGain);
    }
}
