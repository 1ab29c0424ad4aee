/*
 * Runnable posted by the texture listener that releases and clears every texture queued on the
 * listener's owning provider.
 */
package com.uc.media.impl;

final class ReleaseTexturesTask implements Runnable {
   final TextureListener owner;

   ReleaseTexturesTask(TextureListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      TextureViewProvider.releaseTextures(this.owner.owner);
   }
}
