/*
 * Gesture listener that marks every down, fling and scroll as unconsumed by returning false; a
 * scroll also calls MediaControllerBridge.handleScroll on the bridge passed to the constructor.
 */
package com.uc.media;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class BridgeGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  private MediaControllerBridge bridge;
  
  BridgeGestureListener(MediaControllerBridge paramMediaControllerBridge)
  {
    this.bridge = paramMediaControllerBridge;
  }
  
  public final boolean onDown(MotionEvent paramMotionEvent)
  {
    return false;
  }
  
  public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return false;
  }
  
  public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // The bridge is notified of the scroll, but the false return still tells the detector nothing
    // was consumed.
    MediaControllerBridge.handleScroll(this.bridge);
    return false;
  }
}
