/*
 * Relays TextureView surface-texture events to the owning provider's listeners. When a texture
 * becomes available, it stores a Surface on the provider and gives each listener its own new
 * Surface around the same texture; frame updates and destruction are forwarded to each listener.
 * Destroyed textures are not freed at once: they are queued on the provider and freed by a single
 * delayed task, which is pushed back to 3000 ms after each new destruction.
 */
package com.uc.media.impl;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.uc.media.LogHelper;
import com.uc.media.MediaControllerBridge;
import com.uc.media.util.Log2;

import java.util.Iterator;

final class TextureListener implements TextureView.SurfaceTextureListener {
   final TextureViewProvider owner;

   TextureListener(TextureViewProvider owner) {
      this.owner = owner;
   }

   @Override
   public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
      this.owner.surface = new Surface(surface);
      Log2.log("mediaperf", "SurfaceProvider::onSurfaceTextureAvailable " + surface);

      Iterator iterator = this.owner.listeners.iterator();

      while(iterator.hasNext()) {
         PlayerListener listener = (PlayerListener)iterator.next();
         // A separate Surface is created for each listener, distinct from the one stored on the
         // provider.
         Surface listenerSurface = new Surface(surface);
         ((MediaControllerBridge)listener).setSurface(listenerSurface);
      }

   }

   @Override
   public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
      Log2.log("mediaperf", "SurfaceProvider::onSurfaceTextureDestroyed " + surface);
      Iterator iterator = this.owner.listeners.iterator();

      while(iterator.hasNext()) {
         PlayerListener listener = (PlayerListener)iterator.next();
         ((MediaControllerBridge)listener).onSurfaceDestroyed();
      }

      // Created lazily on the looper of the thread running this callback, then reused for every
      // later release.
      if (this.owner.handler == null) {
         this.owner.handler = new Handler(Looper.myLooper());
      }

      // Textures are released with a delay instead of by the view.
      this.owner.textures.add(surface);
      // Rescheduling the one task, rather than posting another, keeps a single release pending;
      // for example, destructions at 0 s and 2 s are both freed together at 5 s.
      if (this.owner.releaseTask != null) {
         this.owner.handler.removeCallbacks(this.owner.releaseTask);
      } else {
         this.owner.releaseTask = new ReleaseTexturesTask(this);
      }

      this.owner.handler.postDelayed(this.owner.releaseTask, 3000L);
      // Under TextureView's contract, returning false leaves the texture alive after this
      // callback.
      return false;
   }

   @Override
   public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
      LogHelper.appendAndLog((new StringBuilder("onSurfaceTextureSizeChanged ")).append(surface).append(" ").append(width).append("x"), height, "mediaperf");
      Iterator iterator = this.owner.listeners.iterator();

      while(iterator.hasNext()) {
         PlayerListener listener = (PlayerListener)iterator.next();
         Surface current = this.owner.surface;
         listener.getClass();
      }

   }

   @Override
   public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
      // Runs on each new frame and notifies every listener through onSurfaceUpdated.
      Iterator iterator = this.owner.listeners.iterator();

      while(iterator.hasNext()) {
         PlayerListener listener = (PlayerListener)iterator.next();
         ((MediaControllerBridge)listener).onSurfaceUpdated();
      }

   }
}
