/*
 * Runnable that passes the captured key to b on the adapter's quotaManagerBridge when run.
 */
package com.uc.webkit.impl;

final class StringDispatchTask implements Runnable {
   final QuotaManagerAdapter adapter;
   final String key;

   StringDispatchTask(QuotaManagerAdapter adapter, String key) {
      this.adapter = adapter;
      this.key = key;
   }

   @Override
   public final void run() {
      this.adapter.quotaManagerBridge.b(this.key);
   }
}
