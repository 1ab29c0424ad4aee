/*
 * Runnable that calls computeHttpCacheSize on the g() object of the WebViewChromiumFactoryProvider
 * from s0_2.c(), handing it the ValueCallback given at construction; the cast throws
 * ClassCastException if s0_2.c() returns another provider type.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class ComputeCacheSizeTask implements Runnable {
    @Override
    public void run() {
        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0_2.c()).g().computeHttpCacheSize(callback);
    }

    ComputeCacheSizeTask(ValueCallback onComputed) {
        callback = onComputed;
    }

    private final ValueCallback callback;
}
