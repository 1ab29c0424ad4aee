/*
 * Callable that returns WebViewChromium.getScrollY boxed as an Object, so the vertical scroll
 * offset can be read through a Callable.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class ScrollYCallable implements Callable {
   final WebViewChromium webViewChromium;

   public final Object call() {
      return this.webViewChromium.getScrollY();
   }

   ScrollYCallable(WebViewChromium webViewChromium) {
      this.webViewChromium = webViewChromium;
   }
}
