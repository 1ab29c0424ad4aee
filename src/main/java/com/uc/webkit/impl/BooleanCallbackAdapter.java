/*
 * Adapts a two-method listener to a Boolean Callback: a() delivers false and b() delivers true to
 * the wrapped callback.
 */
package com.uc.webkit.impl;

import org.chromium.base.Callback;

final class BooleanCallbackAdapter extends com.uc.aosp.android.webkit.r_2 {
    final Callback callback;

    BooleanCallbackAdapter(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void a() {
        this.callback.onResult(Boolean.valueOf(false));
    }

    @Override
    public final void b() {
        this.callback.onResult(Boolean.valueOf(true));
    }
}
