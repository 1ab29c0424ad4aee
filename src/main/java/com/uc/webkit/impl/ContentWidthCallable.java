/*
 * Callable that reads WebViewChromium.getContentWidth and returns it boxed as an Object, so the
 * read can be submitted wherever a Callable is accepted.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class ContentWidthCallable implements Callable {
   final WebViewChromium webViewChromium;

   public final Object call() {
      return this.webViewChromium.getContentWidth();
   }

   ContentWidthCallable(WebViewChromium webViewChromium) {
      this.webViewChromium = webViewChromium;
   }
}
