/*
 * Callable that calls restoreState on the captured WebViewChromium with the captured Bundle and
 * returns whatever that call returns.
 */
package com.uc.webkit.impl;

import android.os.Bundle;

import java.util.concurrent.Callable;

final class BundleCallable implements Callable {
   final WebViewChromium target;
   final Bundle bundle;

   BundleCallable(WebViewChromium target, Bundle bundle) {
      this.target = target;
      this.bundle = bundle;
   }

   @Override
   public final Object call() {
      return this.target.restoreState(this.bundle);
   }
}
