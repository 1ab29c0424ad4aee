/*
 * Runnable that enterFullScreen posts with a 30 ms delay; it calls the owner's onPlayerReady hook.
 */
package com.uc.media.impl;

final class EnterFullScreenTask implements Runnable {
   final BaseMediaView owner;

   EnterFullScreenTask(BaseMediaView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.onPlayerReady();
   }
}
