/*
 * Adapts player events for an AsyncMediaPlayer. Each callback first updates the owner's cached
 * fields and then posts a message to its internalHandler, so a handler reading those fields sees
 * the new values. Message codes: 16 prepared, 17 media info, 18 start, 19 pause, 20 buffering, 21
 * completion, 22 error, 23 stop, 24 video size, 25 info.
 */
package com.uc.media;

final class PlayerEventListener
  implements PlayerEventCallback
{
  final AsyncMediaPlayer owner;
  
  private PlayerEventListener(AsyncMediaPlayer owner)
  {
    this.owner = owner;
  }
  
  /**
   * The int argument is ignored; it only selects this constructor.
   */
  PlayerEventListener(AsyncMediaPlayer owner, int unused)
  {
    this(owner);
  }
  
  public final void onMediaInfoChanged(MediaPlayer mediaPlayer, MediaSource mediaSource)
  {
    this.owner.internalHandler.obtainMessage(17, mediaSource).sendToTarget();
  }
  
  public final void onCompletion(MediaPlayer mediaPlayer)
  {
    // Position is set to the duration only when a duration is known, e.g. duration 0 leaves the
    // position as it is.
    if (this.owner.duration > 0) {
      this.owner.position = this.owner.duration;
    }
    this.owner.internalHandler.sendEmptyMessage(21);
  }
  
  public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
  {
    // Equal repeated percentages post nothing, so updates of 40, 40, 41 post two messages.
    if (this.owner.bufferPercent == percent) {
      return;
    }
    this.owner.bufferPercent = percent;
    this.owner.internalHandler.sendEmptyMessage(20);
  }
  
  public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height)
  {
    this.owner.videoWidth = width;
    this.owner.videoHeight = height;
    this.owner.internalHandler.sendEmptyMessage(24);
  }
  
  public final boolean onError(MediaPlayer mediaPlayer, int what, int extra)
  {
    // Readiness is cleared and state reset before posting, and true is returned, which treats the
    // error as handled.
    this.owner.playerReady = false;
    AsyncMediaPlayer.resetState(this.owner);
    this.owner.internalHandler.obtainMessage(22, what, extra).sendToTarget();
    return true;
  }
  
  public final void onPrepared(MediaPlayer mediaPlayer)
  {
    // Ignored once the owner no longer holds a player.
    if (this.owner.player == null) {
      return;
    }
    this.owner.playerReady = true;
    this.owner.videoWidth = mediaPlayer.getVideoWidth();
    this.owner.videoHeight = mediaPlayer.getVideoHeight();
    this.owner.duration = mediaPlayer.getDuration();
    this.owner.internalHandler.sendEmptyMessage(16);
  }
  
  public final void onInfo(MediaPlayer mediaPlayer, String name, int arg1, int arg2, Object payload)
  {
    // The four values travel in one Object array in the order name, arg1, arg2, payload.
    this.owner.internalHandler.obtainMessage(25, new Object[] { name, Integer.valueOf(arg1), Integer.valueOf(arg2), payload }).sendToTarget();
  }
  
  public final void onPause(MediaPlayer mediaPlayer)
  {
    this.owner.internalHandler.sendEmptyMessage(19);
  }
  
  public final void onStop(MediaPlayer mediaPlayer)
  {
    this.owner.internalHandler.sendEmptyMessage(23);
  }
  
  public final void onStart(MediaPlayer mediaPlayer) {
    this.owner.internalHandler.sendEmptyMessage(18);
  }
}
