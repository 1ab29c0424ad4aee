// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

import android.content.Context;
import android.view.Surface;
import com.uc.media.MediaPlayer;
import com.uc.media.MediaSource;
import com.uc.media.PlayerConfig;
import com.uc.media.PlayerEventCallback;
import com.uc.media.StatsListener;
import java.util.HashMap;

public class PlayerImpl implements MediaPlayer {
    public int duration;
    public boolean prepared;
    public int state;
    public int videoHeight;
    public int videoWidth;
    public PlayerImpl(PlayerConfig p0) {}
    public void addListener(PlayerEventCallback p0) {}
    public void addMediaPlayerListener(PlayerEventCallback p0) {}
    public void applyOptions(HashMap p0) {}
    public boolean canSeek() { return false; }
    public void destroy() {}
    public int getCurrentPosition() { return 0; }
    public MediaSource getDataSource() { return null; }
    public int getDuration() { return 0; }
    public int getID() { return 0; }
    public String getOption(String p0, String p1) { return null; }
    public int getType() { return 0; }
    public int getVideoHeight() { return 0; }
    public int getVideoWidth() { return 0; }
    public Object invoke(String p0, Object p1) { return null; }
    public boolean isPlaying() { return false; }
    public boolean isSeekable() { return false; }
    public void notifyStats(HashMap p0) {}
    public void onCompletion(com.uc.media.impl.PlayerImpl p0) {}
    public void onPrepared(com.uc.media.impl.PlayerImpl p0) {}
    public void onStop(com.uc.media.impl.PlayerImpl p0) {}
    public void onVideoSizeChanged(com.uc.media.impl.PlayerImpl p0, int p1, int p2) {}
    public void pause() {}
    public void prepareAsync() {}
    public void release() {}
    public void removeListener(PlayerEventCallback p0) {}
    public void removeMediaPlayerListener(PlayerEventCallback p0) {}
    public void seekTo(long p0) {}
    public void setDataSource(Context p0, MediaSource p1) {}
    public void setOption(String p0, String p1) {}
    public Object setParameter(String p0, Object p1) { return null; }
    public void setStatisticsCallback(StatsListener p0) {}
    public void setStatsListener(StatsListener p0) {}
    public void setSurface(Surface p0) {}
    public void setVolume(float p0, float p1) {}
    public void start() {}
}
