/*
 * Defers a call on the owner's quota manager bridge. It passes the key and the callback after
 * ResultConverter.toCallback converts it.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

final class SetValueRunnable implements Runnable {

    final QuotaManagerAdapter owner;
    final String key;
    final ValueCallback callback;

    SetValueRunnable(QuotaManagerAdapter owner, String key, ValueCallback callback) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        owner.quotaManagerBridge.c(key, ResultConverter.toCallback(callback));
    }

}
