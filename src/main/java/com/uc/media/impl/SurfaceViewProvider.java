/*
 * Surface provider backed by a SurfaceView. Its holder callback is attached when the first
 * listener is added and detached when the last one is removed.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

public final class SurfaceViewProvider extends BaseSurfaceProvider {
   private SurfaceHolderCallback surfaceCallback;

   SurfaceViewProvider(Context context) {
      super(context, new SurfaceView(context));
      ((SurfaceView)this.view).getHolder().setFormat(1);
   }

   @Override
   public final void addListener(PlayerListener listener) {
      this.listeners.add(listener);
      // A size of 1 right after adding means this is the first listener; an existing callback
      // object is reused rather than rebuilt.
      if (this.listeners.size() == 1) {
         if (this.surfaceCallback == null) {
            this.surfaceCallback = new SurfaceHolderCallback(this);
         }

         ((SurfaceView)this.view).getHolder().addCallback(this.surfaceCallback);
      }

   }

   @Override
   public final Bitmap captureBitmap(int width, int height) {
      // This provider cannot capture frames and always returns null, so callers must handle a
      // missing bitmap.
      return null;
   }

   @Override
   public final void release3() {
   }

   @Override
   public final void removeListener(PlayerListener listener) {
      this.listeners.remove(listener);
      // Once no listeners remain, the callback is detached and dropped, so a later addListener
      // builds a fresh one.
      if (this.listeners.isEmpty()) {
         ((SurfaceView)this.view).getHolder().removeCallback(this.surfaceCallback);
         this.surfaceCallback = null;
      }

   }
}
