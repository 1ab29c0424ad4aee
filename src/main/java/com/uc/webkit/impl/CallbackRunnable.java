/*
 * When run, wraps the stored ValueCallback with ResultConverter.toCallback and hands the result to
 * a() on the owning BrowserCacheController's delegate.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

final class CallbackRunnable implements Runnable {

    final BrowserCacheController owner;
    final ValueCallback callback;

    CallbackRunnable(BrowserCacheController cacheController, ValueCallback callback2) {
        this.owner = cacheController;
        this.callback = callback2;
    }

    @Override
    public final void run() {
        this.owner.delegate.a(ResultConverter.toCallback(this.callback));
    }
}
