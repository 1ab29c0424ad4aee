/*
 * Common interface for every player MediaPlayerFactoryManager.createPlayer returns, from a plugin
 * factory or the system fallback. It covers the data source, the lifecycle (prepareAsync, start,
 * pause, seekTo, release, destroy) and position, duration and video size queries. It also sets the
 * surface and volume and handles string options. Events go to PlayerEventCallback listeners added
 * and removed here, and stats go to a StatsListener. invoke takes a name and an argument and
 * returns an Object.
 */
package com.uc.media;

import android.content.Context;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;

public abstract interface MediaPlayer
{
  public abstract int getID();
  
  public abstract void destroy();
  
  /**
   * Implementations may throw IOException here, which callers must catch or declare.
   */
  public abstract void setDataSource(Context context, MediaSource mediaSource)
    throws IOException;
  
  public abstract MediaSource getDataSource();
  
  public abstract void prepareAsync();
  
  public abstract void start();
  
  public abstract void pause();
  
  public abstract void seekTo(long position);
  
  public abstract void release();
  
  public abstract boolean isPlaying();
  
  public abstract boolean canSeek();
  
  public abstract int getCurrentPosition();
  
  public abstract int getDuration();
  
  public abstract int getVideoWidth();
  
  public abstract int getVideoHeight();
  
  public abstract int getType();
  
  public abstract void setSurface(Surface paramSurface);
  
  public abstract void setVolume(float paramFloat1, float paramFloat2);
  
  public abstract void addMediaPlayerListener(PlayerEventCallback paramPlayerEventCallback);
  
  public abstract void removeMediaPlayerListener(PlayerEventCallback paramPlayerEventCallback);
  
  public abstract void setOption(String paramString1, String paramString2);
  
  public abstract String getOption(String paramString1, String paramString2);
  
  public abstract void setStatsListener(StatsListener paramStatsListener);
  
  public abstract Object invoke(String paramString, Object paramObject);
  
  public abstract void notifyStats(HashMap paramHashMap);
}
