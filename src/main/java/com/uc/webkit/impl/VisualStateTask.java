/*
 * Runnable that, when run, registers the captured VisualStateCallback under the captured long id
 * through insertVisualStateCallback on the captured WebMessageDispatcher.
 */
package com.uc.webkit.impl;

import org.chromium.android_webview.AwContents;

final class VisualStateTask implements Runnable {
   final WebMessageDispatcher dispatcher;
   final long frameId;
   final AwContents.VisualStateCallback callback;

   VisualStateTask(WebMessageDispatcher dispatcher, long frameId, AwContents.VisualStateCallback callback) {
      this.dispatcher = dispatcher;
      this.frameId = frameId;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.dispatcher.insertVisualStateCallback(this.frameId, this.callback);
   }
}
