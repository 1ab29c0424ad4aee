/*
 * Listener that TtsFilePlaybackItem notifies when playback of a non-default synthesis type
 * finishes.
 */
package tts;

public interface PlaybackCallback {
    void onFinished();
}
