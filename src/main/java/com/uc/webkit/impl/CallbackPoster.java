/*
 * Defers handing a callback to the owner's quotaManagerBridge: run passes the stored callback to
 * that bridge's b method.
 */
package com.uc.webkit.impl;

import org.chromium.base.Callback;

final class CallbackPoster implements Runnable {

    final QuotaManagerAdapter owner;
    final Callback callback;

    CallbackPoster(QuotaManagerAdapter owner, Callback cb) {
        this.owner = owner;
        this.callback = cb;
    }

    @Override
    public final void run() {
        this.owner.quotaManagerBridge.b(this.callback);
    }
}
