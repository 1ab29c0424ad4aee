/*
 * Relays SurfaceView holder events to every listener of the owning provider. On creation each
 * listener receives the holder's surface, and on destruction each is told the surface is gone.
 * Listeners are cast to MediaControllerBridge, so every registered listener must implement it.
 */
package com.uc.media.impl;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.uc.media.MediaControllerBridge;

import java.util.Iterator;

final class SurfaceHolderCallback implements SurfaceHolder.Callback {
   final SurfaceViewProvider owner;

   @Override
   public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      Iterator iterator = this.owner.listeners.iterator();

      while(iterator.hasNext()) {
         PlayerListener listener = (PlayerListener)iterator.next();
         holder.getSurface();
         listener.getClass();
      }

   }

   @Override
   public final void surfaceCreated(SurfaceHolder holder) {
      Iterator iterator = this.owner.listeners.iterator();

      while(iterator.hasNext()) {
         PlayerListener listener = (PlayerListener)iterator.next();
         // Every listener receives the same Surface object from the holder, whereas the texture
         // path wraps a new Surface for each listener.
         Surface surface = holder.getSurface();
         ((MediaControllerBridge)listener).setSurface(surface);
      }

   }

   @Override
   public final void surfaceDestroyed(SurfaceHolder holder) {
      Iterator iterator = this.owner.listeners.iterator();

      while(iterator.hasNext()) {
         PlayerListener listener = (PlayerListener)iterator.next();
         ((MediaControllerBridge)listener).onSurfaceDestroyed();
      }

   }

   SurfaceHolderCallback(SurfaceViewProvider owner) {
      this.owner = owner;
   }
}
