package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import org.chromium.base.Callback;

final class ValueCallbackAdapter implements Callback {
    private final ValueCallback valueCallback;

    ValueCallbackAdapter(ValueCallback callback) {
        this.valueCallback = callback;
    }

    @Override
    public final Runnable bind(Object result) {
        // The returned Runnable delivers result only when it is run, not when bind is called.
        return () -> onResult(result);
    }

    @Override
    public final void onResult(Object result) {
        ResultConverter.receiveValue(this.valueCallback, result);
    }
}
