package com.uc.media;

/**
 * Events a MediaPlayer reports to added listeners; PlayerEventListener turns each into a message
 * for AsyncMediaPlayer.
 */
public abstract interface PlayerEventCallback
{
  public abstract void onPrepared(MediaPlayer paramMediaPlayer);
  
  public abstract void onBufferingUpdate(MediaPlayer paramMediaPlayer, int paramInt);
  
  public abstract void onMediaInfoChanged(MediaPlayer paramMediaPlayer, MediaSource paramMediaSource);
  
  public abstract void onInfo(MediaPlayer paramMediaPlayer, String paramString, int paramInt1, int paramInt2, Object paramObject);
  
  /**
   * PlayerEventListener always returns true here.
   */
  public abstract boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2);
  
  public abstract void onCompletion(MediaPlayer paramMediaPlayer);
  
  public abstract void onVideoSizeChanged(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2);
  
  public abstract void onPause(MediaPlayer paramMediaPlayer);
  
  public abstract void onStop(MediaPlayer paramMediaPlayer);
  
  public abstract void onStart(MediaPlayer paramMediaPlayer);
}
