package voice;

import android.content.Context;
import android.media.AudioManager;

import app.config4.AppContext2;

/**
 * What the voice module knows of the phone: whether a call is going on.
 */
public class SpeedInfoProvider {

    /** True while the phone is in a call or a voice chat. */
    public static boolean isOnCalling() {
        AudioManager audioManager = (AudioManager) AppContext2.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }
}
