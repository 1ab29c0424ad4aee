/*
 * Callable that returns WebViewChromium.getFavicon's result, so the favicon lookup can run
 * wherever a Callable is accepted.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class FaviconCallable implements Callable {
   final WebViewChromium webViewChromium;

   public final Object call() {
      return this.webViewChromium.getFavicon();
   }

   FaviconCallable(WebViewChromium webViewChromium) {
      this.webViewChromium = webViewChromium;
   }
}
