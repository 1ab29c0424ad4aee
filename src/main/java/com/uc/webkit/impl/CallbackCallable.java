/*
 * Defers a requestFocus call on the owner with the given callback, for use where a Callable is
 * expected.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import java.util.concurrent.Callable;

final class CallbackCallable implements Callable {

    final WebViewChromium owner;
    final ValueCallback callback;

    CallbackCallable(WebViewChromium owner, ValueCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        // The callable result is always null; the outcome goes through the callback.
        owner.requestFocus(callback);
        return null;
    }

}
