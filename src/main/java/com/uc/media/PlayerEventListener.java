package com.uc.media;

/**
 * Copies player events into the owner's fields, then posts them as message codes 16 to 25 to the
 * owner's internal handler.
 */
final class PlayerEventListener
  implements PlayerEventCallback
{
  final AsyncMediaPlayer owner;
  
  private PlayerEventListener(AsyncMediaPlayer paramAsyncMediaPlayer)
  {
    this.owner = paramAsyncMediaPlayer;
  }
  
  PlayerEventListener(AsyncMediaPlayer paramAsyncMediaPlayer, int paramInt)
  {
    this(paramAsyncMediaPlayer);
  }
  
  public final void onMediaInfoChanged(MediaPlayer paramMediaPlayer, MediaSource paramMediaSource)
  {
    this.owner.internalHandler.obtainMessage(17, paramMediaSource).sendToTarget();
  }
  
  public final void onCompletion(MediaPlayer paramMediaPlayer)
  {
    // Pins the position to the end so progress shows completion; a zero or negative duration
    // leaves the position unchanged.
    if (this.owner.duration > 0) {
      this.owner.position = this.owner.duration;
    }
    this.owner.internalHandler.sendEmptyMessage(21);
  }
  
  public final void onBufferingUpdate(MediaPlayer paramMediaPlayer, int paramInt)
  {
    // Repeated percentages are dropped, so message 20 is sent only when the buffered value
    // changes.
    if (this.owner.bufferPercent == paramInt) {
      return;
    }
    this.owner.bufferPercent = paramInt;
    this.owner.internalHandler.sendEmptyMessage(20);
  }
  
  public final void onVideoSizeChanged(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
  {
    this.owner.videoWidth = paramInt1;
    this.owner.videoHeight = paramInt2;
    this.owner.internalHandler.sendEmptyMessage(24);
  }
  
  public final boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
  {
    // Readiness and state are reset before message 22 is posted, so its handler already sees the
    // reset state.
    this.owner.playerReady = false;
    AsyncMediaPlayer.resetState(this.owner);
    this.owner.internalHandler.obtainMessage(22, paramInt1, paramInt2).sendToTarget();
    return true;
  }
  
  public final void onPrepared(MediaPlayer paramMediaPlayer)
  {
    // Prepared events are ignored while the owner has no player, leaving playerReady false.
    if (this.owner.player == null) {
      return;
    }
    this.owner.playerReady = true;
    this.owner.videoWidth = paramMediaPlayer.getVideoWidth();
    this.owner.videoHeight = paramMediaPlayer.getVideoHeight();
    this.owner.duration = paramMediaPlayer.getDuration();
    this.owner.internalHandler.sendEmptyMessage(16);
  }
  
  public final void onInfo(MediaPlayer paramMediaPlayer, String paramString, int paramInt1, int paramInt2, Object paramObject)
  {
    this.owner.internalHandler.obtainMessage(25, new Object[] { paramString, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramObject }).sendToTarget();
  }
  
  public final void onPause(MediaPlayer paramMediaPlayer)
  {
    this.owner.internalHandler.sendEmptyMessage(19);
  }
  
  public final void onStop(MediaPlayer paramMediaPlayer)
  {
    this.owner.internalHandler.sendEmptyMessage(23);
  }
  
  public final void onStart(MediaPlayer paramMediaPlayer) {
    this.owner.internalHandler.sendEmptyMessage(18);
  }
}
