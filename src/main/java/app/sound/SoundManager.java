package app.sound;

import android.content.Context;

import audio.BasePlayer;
import audio.player.AudioQueuePlayer;
import audio.player.PlayListStoreHolder;
import me.ele.foundation.Application;
import me.ele.soundmanager.player.playitem.PlaybackItem;

/**
 * The app's one sound queue: items are played one after another by priority on the shared media
 * player, under the playback settings (call state, volume, vibration).
 */
public class SoundManager {
    private static volatile SoundManager instance;

    private final PlayExtraSetting setting;
    private final AudioQueuePlayer queuePlayer;
    private boolean voiceEnabled = true;
    private boolean ttsEnabled;
    private boolean systemTtsFallback;

    private SoundManager(Context context) {
        setting = new PlayExtraSetting(context);
        queuePlayer = new AudioQueuePlayer(setting);
    }

    /**
     * Builds the queue once; later calls keep the first one.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SoundManager.class) {
                if (instance == null) {
                    instance = new SoundManager(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * Before init, the queue is built on the application context.
     */
    public static SoundManager getInstance() {
        if (instance == null) {
            init(Application.getApplicationContext());
        }
        return instance;
    }

    public BasePlayer getPlayer() {
        return PlayListStoreHolder.getInstance().getStore();
    }

    public PlaybackItem play(PlaybackItem item) {
        return queuePlayer.play(item);
    }

    /**
     * Sound off empties the queue at the next turn and refuses new items.
     */
    public void setVoiceEnabled(boolean enabled) {
        voiceEnabled = enabled;
        setting.setCanSettingPlay(enabled);
    }

    public boolean isEnabled() {
        return voiceEnabled;
    }

    public void setTtsEnabled(boolean enabled) {
        ttsEnabled = enabled;
    }

    public boolean isTtsEnabled() {
        return ttsEnabled;
    }

    /**
     * Whether the system's own speech engine may stand in when the built-in one fails.
     */
    public void setSystemTtsFallback(boolean fallback) {
        systemTtsFallback = fallback;
    }
}
