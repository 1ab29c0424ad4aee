/*
 * Handler bound to the main looper that passes each message to AsyncMediaPlayer.dispatchListener,
 * together with the player it was built for.
 */
package com.uc.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ControllerHandler
  extends Handler
{
  private WeakReference playerRef;
  
  ControllerHandler(AsyncMediaPlayer paramAsyncMediaPlayer)
  {
    super(Looper.getMainLooper());
    // A weak reference lets the player be collected while messages are queued; handleMessage then
    // gets null and drops the message.
    this.playerRef = new WeakReference(paramAsyncMediaPlayer);
  }
  
  public final void handleMessage(Message paramMessage)
  {
    AsyncMediaPlayer localAsyncMediaPlayer = (AsyncMediaPlayer)this.playerRef.get();
    if (localAsyncMediaPlayer != null) {
      AsyncMediaPlayer.dispatchListener(localAsyncMediaPlayer, paramMessage);
    }
  }
}
