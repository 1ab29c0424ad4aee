/*
 * Contract for one playable sound: callers read its duration, state flags, priority, volume and
 * identifiers, drive it with start, stop and cancel, and attach a PlaybackListener for callbacks.
 */
package me.ele.soundmanager.player.playitem;

/**
 * 播放项
 */
public interface PlaybackItem {

    long getDuration();
    boolean isCompleted();
    boolean isPlaying();
    boolean isPaused();
    boolean isReleased();
    boolean cancel();
    boolean isLooping();
    Priority getPriority();
    PlaybackPriorityType getPlaybackPriorityType();

    /**
     * 播放音量
     */
    float getVolume();
    String getId();
    String getTag();

    // 开始/停止播放
    void start();
    void stop();
    void setListener(PlaybackListener listener);
}
