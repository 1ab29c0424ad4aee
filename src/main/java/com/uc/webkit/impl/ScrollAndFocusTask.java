/*
 * Captures a target position and two direction flags, and when run passes them unchanged to
 * WebViewChromium.scrollAndFocus, so the call can be posted and executed later.
 */
package com.uc.webkit.impl;

final class ScrollAndFocusTask implements Runnable {
   final int x;
   final int y;
   final boolean horizontal;
   final boolean vertical;
   final WebViewChromium webViewChromium;

   ScrollAndFocusTask(WebViewChromium webViewChromium, int x, int y, boolean horizontal, boolean vertical) {
      this.webViewChromium = webViewChromium;
      this.x = x;
      this.y = y;
      this.horizontal = horizontal;
      this.vertical = vertical;
   }

   public final void run() {
      this.webViewChromium.scrollAndFocus(this.x, this.y, this.horizontal, this.vertical);
   }
}
