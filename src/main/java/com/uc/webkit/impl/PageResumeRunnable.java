/*
 * Calls WebViewNavigationManager.onFirstDrawFinished for the given task's manager directly, with
 * no delay or cancellation check.
 */
package com.uc.webkit.impl;

final class PageResumeRunnable implements Runnable {
   final InformPageResumedTask task;

   public final void run() {
      WebViewNavigationManager.onFirstDrawFinished(this.task.webViewCore);
   }

   PageResumeRunnable(InformPageResumedTask task) {
      this.task = task;
   }
}
