/*
 * Contract for a view hosting a media controller. It reports orientation, ratio, scale, visible
 * rect, position and playing and fullscreen state. It exposes its context, parent view and
 * getWebContents, receives touch events and a title, and registers and removes
 * MediaControllerListener instances.
 */
package com.uc.media;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

public interface MediaControllerContainer
{
  public abstract int getOrientation();
  
  public abstract float getRatio();
  
  public abstract float getScale();
  
  public abstract Context getContext();
  
  public abstract Rect getVisibleRect();
  
  public abstract ViewGroup getParentView();
  
  public abstract int getPosition();
  
  public abstract org.chromium.content_public.browser.h0_2 getWebContents();
  
  public abstract boolean isPlaying();
  
  public abstract boolean isFullscreen();
  
  public abstract boolean handleTouch(MotionEvent paramMotionEvent);
  
  public abstract void release();
  
  public abstract void setTitle(String title);
  
  public abstract void setListener(MediaControllerListener paramMediaControllerListener);
  
  public abstract void removeListener(MediaControllerListener paramMediaControllerListener);
}
