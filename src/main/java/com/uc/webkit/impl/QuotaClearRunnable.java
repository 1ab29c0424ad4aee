/*
 * Runnable that clears all data through the adapter's quota bridge; it is queued when
 * deleteAllData is called off the UI thread.
 */
package com.uc.webkit.impl;

final class QuotaClearRunnable implements Runnable {
    final QuotaManagerAdapter quotaManager;

    QuotaClearRunnable(QuotaManagerAdapter qm) {
        this.quotaManager = qm;
    }

    @Override
    public final void run() {
        QuotaManagerAdapter qm = this.quotaManager;
        qm.quotaManagerBridge.deleteAllData();
    }
}
