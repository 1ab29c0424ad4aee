/*
 * Callbacks a controller sends to its listener: reset, show and hide, seek and progress positions,
 * thumbnail bitmaps and touch events; only onGesture returns a value.
 */
package com.uc.media;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public abstract interface MediaControllerListener
{
  public abstract void onReset();
  
  public abstract boolean onGesture(MotionEvent paramMotionEvent);
  
  public abstract void onTouch(MotionEvent paramMotionEvent);
  
  public abstract void onSeek(int position);
  
  public abstract void onProgress(int progress);
  
  public abstract void onHide();
  
  public abstract void onShow();
  
  public abstract void onThumbnail(Bitmap paramBitmap);
}
