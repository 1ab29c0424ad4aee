/*
 * When run, posts the wrapped runnable to the cache controller's taskRunner instead of running it
 * directly, deferring it to that runner.
 */
package com.uc.webkit.impl;

final class PageState implements Runnable {
   final Runnable runnable;
   final BrowserCacheController cacheController;

   public final void run() {
      this.cacheController.taskRunner.postTask(this.runnable);
   }

   PageState(BrowserCacheController cacheController, Runnable runnable) {
      this.cacheController = cacheController;
      this.runnable = runnable;
   }
}
