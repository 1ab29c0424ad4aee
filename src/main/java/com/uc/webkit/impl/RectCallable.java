/*
 * Callable that calls requestFocusByDirection on the captured WebViewChromium with the captured
 * index and Rect, returning that call's result as its value.
 */
package com.uc.webkit.impl;

import android.graphics.Rect;

import java.util.concurrent.Callable;

final class RectCallable implements Callable {
   final WebViewChromium target;
   final int index;
   final Rect rect;

   RectCallable(WebViewChromium target, int index, Rect rect) {
      this.target = target;
      this.index = index;
      this.rect = rect;
   }

   @Override
   public final Object call() {
      return this.target.requestFocusByDirection(this.index, this.rect);
   }
}
