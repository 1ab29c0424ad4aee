/*
 * Runnable that calls a on the adapter's quotaManagerBridge with the captured key and the
 * ValueCallback converted by ResultConverter.toCallback.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

final class JsResultTask implements Runnable {
   final QuotaManagerAdapter adapter;
   final String key;
   final ValueCallback callback;

   JsResultTask(QuotaManagerAdapter adapter, String key, ValueCallback callback) {
      this.adapter = adapter;
      this.key = key;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.adapter.quotaManagerBridge.a(this.key, ResultConverter.toCallback(this.callback));
   }
}
