/*
 * Surface provider backed by a TextureView. Its TextureListener is installed with the first
 * listener and removed with the last. Textures reported as destroyed collect in the shared vector
 * until the delayed task or release3 frees them, and the current frame can be captured as a
 * bitmap.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;

import java.util.Vector;

public final class TextureViewProvider extends BaseSurfaceProvider {
   /**
    * The handler, release task and texture vector are created and filled by TextureListener when
    * textures are destroyed.
    */
   Handler handler;
   TextureListener listener;
   Runnable releaseTask;
   Surface surface;
   Vector textures = new Vector();

   /**
    * Releases each queued texture and then empties the queue; called from the delayed task.
    */
   static void releaseTextures(TextureViewProvider provider) {
      for(int i = 0; i < provider.textures.size(); ++i) {
         ((SurfaceTexture)provider.textures.get(i)).release();
      }

      provider.textures.clear();
   }

   TextureViewProvider(Context context) {
      super(context, new TextureView(context));
   }

   @Override
   public final void addListener(PlayerListener listener) {
      this.listeners.add(listener);
      if (this.listeners.size() == 1) {
         if (this.listener == null) {
            this.listener = new TextureListener(this);
         }

         ((TextureView)this.view).setSurfaceTextureListener(this.listener);
      }

   }

   @Override
   public final Bitmap captureBitmap(int width, int height) {
      TextureView tv = (TextureView)this.view;
      // Non-positive sizes fall back to the view's size; for example, captureBitmap(0, 0) on a
      // 640x360 view returns a 640x360 bitmap.
      width = width <= 0 ? tv.getWidth() : width;
      height = height <= 0 ? tv.getHeight() : height;
      return tv.getBitmap(width, height);
   }

   @Override
   public final void release3() {
      if (this.handler != null) {
         // Removes the pending release task before freeing the textures directly, so the task
         // cannot release them a second time.
         this.handler.removeCallbacksAndMessages(null);
      }

      for(int i = 0; i < this.textures.size(); ++i) {
         ((SurfaceTexture)this.textures.get(i)).release();
      }

      this.textures.clear();
   }

   @Override
   public final void removeListener(PlayerListener listener) {
      this.listeners.remove(listener);
      // Clearing both the view's listener and the field means the next first listener installs a
      // fresh one.
      if (this.listeners.isEmpty()) {
         ((TextureView)this.view).setSurfaceTextureListener(null);
         this.listener = null;
      }

   }
}
