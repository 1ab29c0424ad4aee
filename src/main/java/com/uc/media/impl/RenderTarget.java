/*
 * Contract for a surface provider: adding and removing listeners, capturing a frame as a bitmap,
 * and releasing resources.
 */
package com.uc.media.impl;

import android.graphics.Bitmap;

public interface RenderTarget {
   void addListener(PlayerListener listener);

   Bitmap captureBitmap(int width, int height);

   void release3();

   void removeListener(PlayerListener listener);
}
