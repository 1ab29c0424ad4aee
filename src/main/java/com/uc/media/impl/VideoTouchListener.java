/*
 * Handles touches on the video area by showing or hiding the overlay's controls. In full screen it
 * consumes every event. There, compact mode toggles the controls on ACTION_UP, and otherwise
 * non-up events feed a GestureDetector created on first use, and an active gesture suppresses the
 * tap toggle. Outside full screen it toggles the controls on ACTION_DOWN and returns false, so the
 * view keeps handling the touch.
 */
package com.uc.media.impl;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/* package */ final class VideoTouchListener
    implements View.OnTouchListener {
  final MediaControlOverlay controller;

  private VideoTouchListener(MediaControlOverlay controller) {
    this.controller = controller;
  }

  VideoTouchListener(MediaControlOverlay controller, int unused) {
    this(controller);
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    boolean pendingGesture = false;
    if (controller.fullScreen) {
      if (controller.compactMode) {
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) return true;
        if (controller.controlsShown) {
          // While loadState is below 2, a tap does not hide the controls.
          if (controller.loadState < 2) return true;
          MediaControlOverlay.hideControls(controller);
          return true;
        }
      } else {
        // The gesture listener and detector are created on the first full-screen touch and kept on
        // the controller for reuse.
        if (controller.gestureDetector == null) {
          controller.helper = new PlayerGestureListener(controller);
          controller.gestureDetector =
              new GestureDetector(controller.context, controller.helper);
        }
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
          controller.gestureDetector.onTouchEvent(motionEvent);
          return true;
        }
        // A gesture in progress (gestureMode > 0) suppresses the tap toggle on ACTION_UP. The
        // gesture is still finished first.
        if (controller.gestureMode > 0) pendingGesture = true;
        // finishGesture runs on every full-screen ACTION_UP, even when no gesture was in progress.
        if (controller.helper != null) PlayerGestureListener.finishGesture(controller.helper);
        if (pendingGesture) return true;
        if (controller.controlsShown) {
          if (controller.loadState < 2) return true;
          MediaControlOverlay.hideControls(controller);
          return true;
        }
      }
      // Reached when the controls are hidden: they are shown and the auto-hide timer is armed.
      MediaControlOverlay.showControls(controller);
      MediaControlOverlay.scheduleHideControls(controller);
      return true;
    }
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      if (controller.controlsShown) {
        if (controller.loadState < 2) return false;
        MediaControlOverlay.hideControls(controller);
      } else {
        MediaControlOverlay.showControls(controller);
        MediaControlOverlay.scheduleHideControls(controller);
      }
    }
    // Returning false lets the touch continue to the view's other handlers.
    return false;
  }
}
