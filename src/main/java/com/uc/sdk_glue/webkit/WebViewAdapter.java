/*
 * Container view placed in the view tree for a public web view and linked to an owner
 * WebViewAdapter2, whose fields decide where each View callback goes. When owner.overrideObject is
 * set, touch, scroll, layout, configuration, visibility and destroy callbacks go to its core*
 * methods instead of the ContainerView behaviour. The super* methods let that object still reach
 * the default behaviour. Top-controls and content-view-core events go only to
 * owner.topControlsListener and are dropped when it is null.
 */
package com.uc.sdk_glue.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.uc.aosp.android.webkit.ContainerView;

import java.util.Map;

import org.chromium.base.m0_2;

public final class WebViewAdapter extends ContainerView {
   /**
    * The owner's fields are read on every dispatch rather than cached, so setting or clearing
    * overrideObject or topControlsListener takes effect on the next callback.
    */
   final WebViewAdapter2 owner;

   WebViewAdapter(WebViewAdapter2 owner, Context context, AttributeSet attrs, Map map) {
      super(context, attrs, map);
      this.owner = owner;
   }

   @Override
   public final void attachView(View view) {
      super.attachView(view);
   }

   @Override
   public final void onContentViewCoreDestroyed(int value) {
      // With no listener the event is dropped, and ContainerView's own handling is not called.
      if(this.owner.topControlsListener != null) {
         this.owner.topControlsListener.coreOnContentViewCoreDestroyed(value);
      }

   }

   @Override
   public final void computeScroll() {
      // The override object takes over scroll computation entirely and has to call
      // superComputeScroll to get the default.
      if(this.owner.overrideObject != null) {
         this.owner.overrideObject.coreComputeScroll();
      } else {
         super.computeScroll();
      }
   }

   @Override
   public final void draw(Canvas canvas) {
      super.draw(canvas);
   }

   @Override
   protected final void onDraw(Canvas canvas) {
      // Because of the save and restore, any transform or clip that super.onDraw leaves on the
      // canvas is undone before the method returns.
      canvas.save();
      super.onDraw(canvas);
      canvas.restore();
   }

   @Override
   public final void updateMode(int mode) {
      super.updateMode(mode);
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      if(this.owner.overrideObject != null) {
         this.owner.overrideObject.coreOnConfigurationChanged(configuration);
      } else {
         super.onConfigurationChanged(configuration);
      }
   }

   @Override
   public final boolean dispatchTouchEvent(MotionEvent event) {
      // The override's own return value is passed back, so the override alone decides whether the
      // event counts as consumed.
      return this.owner.overrideObject != null?this.owner.overrideObject.coreDispatchTouchEvent(event):super.dispatchTouchEvent(event);
   }

   @Override
   public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
      if(this.owner.overrideObject != null) {
         this.owner.overrideObject.coreOnScrollChanged(left, top, oldLeft, oldTop);
      } else {
         super.onScrollChanged(left, top, oldLeft, oldTop);
      }
   }

   @Override
   public final void destroy() {
      if(this.owner.overrideObject != null) {
         // When an override is present the default destroy is skipped, so ContainerView's teardown
         // runs only if the override calls superDestroy.
         this.owner.overrideObject.coreDestroy();
      } else {
         super.destroy();
      }
   }

   @Override
   public final void requestLayout() {
      if(this.owner.overrideObject != null) {
         this.owner.overrideObject.coreRequestLayout();
      } else {
         super.requestLayout();
      }
   }

   @Override
   public final boolean awakenScrollBars(int startDelay, boolean invalidate) {
      return super.awakenScrollBars(startDelay, invalidate);
   }

   @Override
   public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
      return this.owner.overrideObject != null?this.owner.overrideObject.coreOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent):super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
   }

   @Override
   public final boolean performLongClick() {
      return super.performLongClick();
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      return super.onInterceptTouchEvent(event);
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      return super.onTouchEvent(event);
   }

   @Override
   public final void setHorizontalScrollBarEnabled(boolean enabled) {
      super.setHorizontalScrollBarEnabled(enabled);
   }

   @Override
   public final void setVisibility(int visibility) {
      // The override replaces the visibility change, so the view keeps its old visibility unless
      // the override calls superSetVisibility.
      if(this.owner.overrideObject != null) {
         this.owner.overrideObject.coreSetVisibility(visibility);
      } else {
         super.setVisibility(visibility);
      }

      // Runs after either branch, with this view and the requested visibility.
      m0_2.a("WebViewAdapter.setVisibility, this:" + this + ", visibility:" + visibility);
   }

   @Override
   protected final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
      super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
   }

   @Override
   public final void onVisibilityChanged(View changedView, int visibility) {
      Handler handler = WebViewAdapter2.getHandler();
      // Checking hasMessages(1) first means several visibility changes made before the handler
      // runs queue at most one message with what 1 on the shared handler.
      if(!handler.hasMessages(1)) {
         handler.sendMessage(handler.obtainMessage(1));
      }

      if(this.owner.overrideObject != null) {
         this.owner.overrideObject.coreOnVisibilityChanged(changedView, visibility);
      } else {
         super.onVisibilityChanged(changedView, visibility);
      }

      m0_2.a("WebViewAdapter.onVisibilityChanged, visibility:" + visibility + ", this:" + this + ", changedView:" + changedView);
   }

   /**
    * The super* methods call ContainerView directly, so an override object can reach the default
    * behaviour from inside its core* method without re-entering the dispatch above, which would
    * loop.
    */
   public final void superConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
   }

   public final void superOnScrollChanged(int left, int top, int oldLeft, int oldTop) {
      super.onScrollChanged(left, top, oldLeft, oldTop);
   }

   public final void superDraw(Canvas canvas) {
      super.draw(canvas);
   }

   public final void superOnVisibilityChanged(View changedView, int visibility) {
      super.onVisibilityChanged(changedView, visibility);
   }

   public final boolean superDispatchTouchEvent(MotionEvent event) {
      return super.dispatchTouchEvent(event);
   }

   public final boolean superOnInterceptTouchEvent(MotionEvent event) {
      return super.onInterceptTouchEvent(event);
   }

   public final boolean superOnTouchEvent(MotionEvent event) {
      return super.onTouchEvent(event);
   }

   public final boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
      return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
   }

   public final void superComputeScroll() {
      super.computeScroll();
   }

   public final void superDestroy() {
      super.destroy();
   }

   /**
    * onOverScrolled has no override dispatch, so both this method and the plain override reach
    * ContainerView.
    */
   public final void superOnOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
      super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
   }

   public final void superRequestLayout() {
      super.requestLayout();
   }

   public final void superSetVisibility(int visibility) {
      super.setVisibility(visibility);
   }

   @Override
   public final void onTopControlsOffsetChanged(float offset, int value) {
      // Offset and value pass through unchanged; without a listener the change is ignored.
      if(this.owner.topControlsListener != null) {
         this.owner.topControlsListener.coreOnTopControlsOffsetChanged(offset, value);
      }

   }
}
