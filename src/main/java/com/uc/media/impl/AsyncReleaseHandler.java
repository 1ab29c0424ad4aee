/*
 * Releases a platform MediaPlayer away from the caller's thread. release() pauses the player and
 * clears its listeners, then posts it to a background HandlerThread that is created on first use.
 * The caller then waits up to two seconds for the worker to signal that the surface is detached,
 * while the slower player.release() continues on the worker. Each posted release also pushes back
 * a quit message to two minutes out, so the thread stops after a quiet period and a later call
 * builds a new one.
 */
package com.uc.media.impl;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.uc.media.util.Log2;

final class AsyncReleaseHandler extends Handler {
  private static final int MSG_PERFORM_RELEASE = 1;
  private static final int MSG_PERFORM_QUIT = 2;
  /**
   * The shared worker handler stays null until first use and is reset to null when the quit
   * message runs, which makes the next release() create a fresh thread.
   */
  private static AsyncReleaseHandler releaseHandler;

  static void release(MediaPlayer player) {
    if (player == null) return;
    try {
      if (player.isPlaying()) player.pause();
    } catch (Throwable e) {
      // ignore
    }
    // Pausing and clearing the listeners happen on the caller's thread, so playback stops and no
    // callbacks arrive before the deferred release; any exception is ignored.
    try {
      player.setOnPreparedListener(null);
      player.setOnVideoSizeChangedListener(null);
      player.setOnCompletionListener(null);
      player.setOnErrorListener(null);
      player.setOnSeekCompleteListener(null);
      player.setOnBufferingUpdateListener(null);
      player.setOnInfoListener(null);
    } catch (Throwable e) {
      // ignore
    }
    if (releaseHandler == null) {
      AsyncReleaseHandler h = null;
      try {
        HandlerThread t = new HandlerThread("ucmedia.SystemMediaPlayer.AsyncRelease");
        t.start();
        h = new AsyncReleaseHandler(t.getLooper());
      } catch (Throwable e) {
        Log2.logException("create HandlerThread for async release MediaPlayer exception", e);
      }
      releaseHandler = h;
    }
    if (releaseHandler != null) {
      // Posting while holding the lock keeps the worker's notify() in releasePlayer, which needs
      // the same monitor, from running before this thread is waiting; wait() gives the monitor up.
      synchronized (AsyncReleaseHandler.class) {
        releaseHandler.obtainMessage(MSG_PERFORM_RELEASE, player).sendToTarget();
        // Swapping the pending quit for a fresh 120000 ms one keeps the thread alive for two
        // minutes after the latest release.
        releaseHandler.removeMessages(MSG_PERFORM_QUIT);
        Message msg = releaseHandler.obtainMessage(MSG_PERFORM_QUIT);
        releaseHandler.sendMessageDelayed(msg, 120000);
        try {
          // The wait is bounded at 2000 ms, so the caller returns when the surface is detached or
          // when the timeout passes, whichever comes first; player.release() may still be running.
          AsyncReleaseHandler.class.wait(2000);
        } catch (Throwable e) {
          Log2.logException("async release MediaPlayer exception", e);
        }
      }
    } else {
      // Synchronous path: asyncRelease is false, so no one is notified.
      releasePlayer(player, false);
    }
  }

  private static void releasePlayer(MediaPlayer player, boolean asyncRelease) {
    Log2.log("ucmedia.SystemMediaPlayer.AsyncRelease",
        "release(" + player + ") " + (asyncRelease ? "async" : "sync") + " ...");
    try {
      player.setSurface(null);
    } catch (Throwable e) {
      Log2.logException(player + " setSurface exception", e);
    }
    // Wakes the caller in release() right after setSurface(null), so the caller blocks only for
    // the surface detach and not for release().
    if (asyncRelease) {
      synchronized (AsyncReleaseHandler.class) {
        AsyncReleaseHandler.class.notify();
      }
    }
    try {
      player.release();
    } catch (Throwable e) {
      Log2.logException(player + " release exception", e);
    }
    Log2.log("ucmedia.SystemMediaPlayer.AsyncRelease", "release(" + player + ") done");
  }

  private AsyncReleaseHandler(Looper looper) {
    super(looper);
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_PERFORM_RELEASE:
        Object o = msg.obj;
        if (o instanceof MediaPlayer) {
          releasePlayer((MediaPlayer) o, true);
        }
        break;
      case MSG_PERFORM_QUIT:
        Log2.log("ucmedia.SystemMediaPlayer.AsyncRelease", "Exit AsyncRelease handler");
        Handler h = releaseHandler;
        if (h != null) {
          Looper looper = h.getLooper();
          // The static field is cleared before the looper quits, so the next release() starts a
          // new thread instead of posting to a stopped one.
          releaseHandler = null;
          if (looper != null) {
            looper.quit();
          }
        }
        break;
    }
  }
}
