/*
 * ForwarderBase subclass whose isAvailable and getStatus return delegate.a() and delegate.b()
 * respectively, calling the delegate again on every request without caching.
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.ForwarderBase;

import org.chromium.android_webview.w4_2;

final class ResultForwarder extends ForwarderBase {
    final w4_2 delegate;

    ResultForwarder(w4_2 sResultDelegate) {
        super();
        delegate = sResultDelegate;
    }

    @Override
    public final boolean isAvailable() {
        return delegate.a();
    }

    @Override
    public final int getStatus() {
        return delegate.b();
    }
}
