package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import org.chromium.base.Callback;

final class ValueCallbackAdapter implements Callback {
    private final ValueCallback valueCallback;

    ValueCallbackAdapter(ValueCallback callback) {
        this.valueCallback = callback;
    }

    @Override
    public final Runnable bind(Object obj) {
        // The returned Runnable delivers obj only when it is run, not when bind is called.
        return () -> onResult(obj);
    }

    @Override
    public final void onResult(Object obj) {
        ResultConverter.receiveValue(this.valueCallback, obj);
    }
}
