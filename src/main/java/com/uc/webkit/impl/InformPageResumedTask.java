/*
 * AsyncTask that sleeps for delayMillis on a background thread, then in onPostExecute calls
 * WebViewNavigationManager.onFirstDrawFinished for its manager unless the task was cancelled. The
 * call runs inside a TraceEvent scope that is closed on both normal and failing exit.
 */
package com.uc.webkit.impl;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.chromium.base.TraceEvent;
import org.chromium.base.task.AsyncTask;

final class InformPageResumedTask extends AsyncTask {
   int delayMillis;
   final WebViewNavigationManager webViewCore;

   @Override
   protected final void onPostExecute(Object o) {
      TraceEvent event = TraceEvent.scoped("InformPageWasResumedTask.onPostExecute", null);

      try {
         if(!this.isCancelled()) {
            WebViewNavigationManager.onFirstDrawFinished(this.webViewCore);
         }
      } catch(Throwable possiblyCaughtThrowable) {
         if(event != null) {
            try {
               event.close();
            } catch(Throwable throwable) {
               ThrowableExtension.addSuppressed(possiblyCaughtThrowable, throwable);
            }
         }
         throw possiblyCaughtThrowable;
      }

      if(event != null) {
         event.close();
      }
   }

   @Override
   protected final Object doInBackground() {
      try {
         // An interrupt only ends the wait early; returning null still leads to the cancelled
         // check in onPostExecute.
         Thread.sleep((long)this.delayMillis);
      } catch (InterruptedException ignored) {}
      return null;
   }

   public InformPageResumedTask(WebViewNavigationManager webViewCore, int delayMillis) {
      this.webViewCore = webViewCore;
      this.delayMillis = delayMillis;
   }
}
