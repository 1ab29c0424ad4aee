package me.ele.soundmanager.player.playitem;

/**
 * 播放开始/完成/错误的回调
 */
public interface PlaybackListener {

    /**
     * 播放开始
     */
    void onStart();

    /**
     * 播放错误
     */
    void onError(String errorCode);

    /**
     * 播放完成
     */
    void onComplete();
}
