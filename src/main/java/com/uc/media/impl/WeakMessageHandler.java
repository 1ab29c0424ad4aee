/*
 * Forwards messages to a MediaControlOverlay held only through a weak reference, so pending
 * messages don't keep the overlay alive; messages that arrive after it is collected are dropped.
 */
package com.uc.media.impl;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/* package */ final class WeakMessageHandler extends Handler {
  WeakReference ownerRef;

  /* package */ WeakMessageHandler(MediaControlOverlay owner) {
    // The no-argument Handler constructor binds this handler to the looper of the thread that
    // constructs it.
    ownerRef = new WeakReference(owner);
  }

  @Override
  public final void handleMessage(Message msg) {
    MediaControlOverlay owner = (MediaControlOverlay) ownerRef.get();
    if (owner == null) return;
    owner.handleMessage(msg);
  }
}
