/*
 * Handles AsyncMediaPlayer messages on the looper of the shared playerThread, for the player it
 * was built with, and skips them once that player has been collected. Any Throwable from handling
 * is logged and not rethrown, so the looper keeps running.
 */
package com.uc.media;

import android.os.Handler;
import android.os.Message;

import com.uc.media.util.Log2;

import java.lang.ref.WeakReference;

final class PlayerMessageHandler extends Handler
{
  private WeakReference playerRef;

  PlayerMessageHandler(AsyncMediaPlayer paramAsyncMediaPlayer)
  {
    super(AsyncMediaPlayer.playerThread.getLooper());
    this.playerRef = new WeakReference(paramAsyncMediaPlayer);
  }

  public final void handleMessage(Message paramMessage) {
    Class localObject = AsyncMediaPlayer.class;

    AsyncMediaPlayer localAsyncMediaPlayer = (AsyncMediaPlayer)this.playerRef.get();

    if (localAsyncMediaPlayer == null) {
      return;
    }

    // Codes 30 and above are handled while holding the AsyncMediaPlayer class lock and end with
    // notify, which wakes one thread waiting on that lock; notify runs even after an exception.
    // Codes below 30 are handled without the lock.
    if (paramMessage.what >= 30)
      synchronized (localObject) {
        try {
          AsyncMediaPlayer.handleMessage(localAsyncMediaPlayer, paramMessage);
        }
        catch (Throwable localThrowable)
        {
          int i = AsyncMediaPlayer.NO_FLAGS;
          Log2.logTaggedException("ucmedia", "[AsyncMediaPlayer] handle message " + paramMessage.what + " exception ", localThrowable);
        }

        AsyncMediaPlayer.class.notify();
      }
    else
      try {
        AsyncMediaPlayer.handleMessage(localAsyncMediaPlayer, paramMessage);
      }
      catch (Throwable localThrowable)
      {
        int j = AsyncMediaPlayer.NO_FLAGS;
        Log2.logTaggedException("ucmedia", "[AsyncMediaPlayer] handle message " + paramMessage.what + " exception ", localThrowable);
      }
  }
}
