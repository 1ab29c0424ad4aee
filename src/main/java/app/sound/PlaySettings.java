/*
 * Contract for toggling playback options and for asking whether a phone call is in progress.
 */
package app.sound;

public interface PlaySettings {
    void setCanSettingPlay(boolean settingsToPlay);

    void setRestoreEnabled(boolean restoreEnabled);

    boolean isInCall();

    void setCloseVibrate(boolean closeVibrate);
}
