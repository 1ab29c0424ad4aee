/*
 * Bridges android ValueCallback and chromium Callback: toCallback wraps a callback in
 * ValueCallbackAdapter, and receiveValue delivers a value to one.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import org.chromium.base.Callback;

public abstract class ResultConverter {
    public static Callback toCallback(final ValueCallback cb) {
        // A null input yields null rather than an adapter.
        if (cb == null) {
            return null;
        } else {
            return new ValueCallbackAdapter(cb);
        }
    }

    static final void receiveValue(final ValueCallback cb, final Object value) {
        cb.onReceiveValue(value);
    }
}
