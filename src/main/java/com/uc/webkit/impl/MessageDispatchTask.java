/*
 * Runnable that passes the captured Message to sendMessage on the captured WebViewChromium when
 * run.
 */
package com.uc.webkit.impl;

import android.os.Message;

final class MessageDispatchTask implements Runnable {
   final WebViewChromium target;
   final Message message;

   MessageDispatchTask(WebViewChromium target, Message message) {
      this.target = target;
      this.message = message;
   }

   @Override
   public final void run() {
      this.target.sendMessage(this.message);
   }
}
