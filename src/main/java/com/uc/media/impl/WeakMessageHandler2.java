/*
 * Handles the media view's queued messages while holding the view only through a weak reference;
 * messages that arrive after the view is collected are ignored. Message 1 is the playback poll, 2
 * shows the super toolbar and 3 hides it.
 */
package com.uc.media.impl;

import android.os.Handler;
import android.os.Message;

import com.uc.media.LogHelper;

import java.lang.ref.WeakReference;

final class WeakMessageHandler2 extends Handler {
   WeakReference viewRef;

   WeakMessageHandler2(BaseMediaView host) {
      this.viewRef = new WeakReference(host);
   }

   @Override
   public final void handleMessage(Message msg) {
      BaseMediaView mediaView = (BaseMediaView)this.viewRef.get();
      if (mediaView != null) {
         int position;
         switch(msg.what) {
         case 1:
            // Example with buffering false: two polls reading 5000 send onBufferStart once; a
            // later reading of 5600 reports the position, stores it and sends onBufferStop.
            position = mediaView.getPosition();
            if (position == mediaView.lastPosition) {
               if (!mediaView.buffering) {
                  mediaView.buffering = true;
                  mediaView.controller.onMessage("onBufferStart", 0L, 0L, null);
                  mediaView.onBufferStart();
               }
            } else {
               mediaView.controller.onMessage("onCurrentPositionChanged", (long)position, 0L, null);
               mediaView.lastPosition = position;
               if (mediaView.buffering) {
                  mediaView.buffering = false;
                  mediaView.controller.onMessage("onBufferStop", 0L, 0L, null);
                  mediaView.onBufferStop();
               }
            }

            // The poll reschedules itself every 600 ms only while playing; dispatchEvent also
            // removes it when playback stops.
            if (mediaView.playing) {
               mediaView.handler.sendEmptyMessageDelayed(msg.what, 600L);
            }
            break;
         case 2:
            // Shows the toolbar only when it is hidden, not suppressed and present, then schedules
            // the hide for 4000 ms later.
            if (!mediaView.superToolbarVisible && !mediaView.superToolbarSuppressed && mediaView.superToolbar != null) {
               LogHelper.appendAndLog(com.uc.core.rename.androidx.appcompat.widget.o_2.a("show SuperToolbar "), mediaView.instanceId, "ucmedia");
               mediaView.controller.onMessage("onSuperToolbarVisibilityChanged", 1L, 0L, null);
               mediaView.superToolbarVisible = true;
               mediaView.hideSuperToolbarDelayed(4000);
            }
            break;
         case 3:
            // Hides the toolbar only when it is currently visible and present.
            if (mediaView.superToolbarVisible && mediaView.superToolbar != null) {
               LogHelper.appendAndLog(com.uc.core.rename.androidx.appcompat.widget.o_2.a("hide SuperToolbar "), mediaView.instanceId, "ucmedia");
               mediaView.controller.onMessage("onSuperToolbarVisibilityChanged", 0L, 0L, null);
               mediaView.superToolbarVisible = false;
            }
         }

      }
   }
}
