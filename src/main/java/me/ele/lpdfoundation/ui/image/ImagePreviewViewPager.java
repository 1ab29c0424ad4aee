/*
 * ViewPager that can refuse all touch input through swipeLocked and that catches exceptions from
 * the base touch handling, logging them and reporting the event as not handled.
 */
package me.ele.lpdfoundation.ui.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ImagePreviewViewPager extends ViewPager {
  // When set, the pager ignores touch input and cannot be swiped.
  private boolean swipeLocked;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    try {
      // When locked, the short-circuit skips the base handler entirely.
      return !swipeLocked && super.onInterceptTouchEvent(event);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    try {
      return !swipeLocked && super.onTouchEvent(event);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public ImagePreviewViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
