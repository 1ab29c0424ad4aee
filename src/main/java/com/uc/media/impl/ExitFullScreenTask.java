/*
 * Runnable that exitFullScreen posts with a 30 ms delay; it also calls the owner's onPlayerReady
 * hook.
 */
package com.uc.media.impl;

final class ExitFullScreenTask implements Runnable {
   final BaseMediaView owner;

   ExitFullScreenTask(BaseMediaView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.onPlayerReady();
   }
}
