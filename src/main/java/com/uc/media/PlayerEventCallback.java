/*
 * Events a MediaPlayer reports to each listener added through addMediaPlayerListener, each passing
 * the player that raised it: prepared, buffering percent, media info, generic info with two ints
 * and a payload, error, completion, video size, pause, stop and start.
 */
package com.uc.media;

public abstract interface PlayerEventCallback
{
  public abstract void onPrepared(MediaPlayer mediaPlayer);
  
  public abstract void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);
  
  public abstract void onMediaInfoChanged(MediaPlayer mediaPlayer, MediaSource mediaSource);
  
  public abstract void onInfo(MediaPlayer mediaPlayer, String name, int arg1, int arg2, Object payload);
  
  public abstract boolean onError(MediaPlayer mediaPlayer, int what, int extra);
  
  public abstract void onCompletion(MediaPlayer mediaPlayer);
  
  public abstract void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height);
  
  public abstract void onPause(MediaPlayer mediaPlayer);
  
  public abstract void onStop(MediaPlayer mediaPlayer);
  
  public abstract void onStart(MediaPlayer mediaPlayer);
}
