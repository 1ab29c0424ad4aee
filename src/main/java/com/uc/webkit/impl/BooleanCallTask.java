/*
 * Runnable that, when run, calls setFocusable with the captured flag on the captured
 * WebViewChromium.
 */
package com.uc.webkit.impl;

final class BooleanCallTask implements Runnable {
   final WebViewChromium target;
   final boolean flag;

   BooleanCallTask(WebViewChromium target, boolean flag) {
      this.target = target;
      this.flag = flag;
   }

   @Override
   public final void run() {
      this.target.setFocusable(this.flag);
   }
}
