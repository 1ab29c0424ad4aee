/*
 * Deferred task that, when run, passes the stored size and callback to setHttpCacheMaxSize on the
 * WebViewChromiumFactoryProvider's g() result.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class DefaultValueProvider implements Runnable {
    private final int size;
    private final ValueCallback callback;

    /**
     * The arguments are only stored here, and nothing reaches the cache until run.
     */
    DefaultValueProvider(int i, ValueCallback valueCallback) {
        this.size = i;
        this.callback = valueCallback;
    }

    @Override // java.lang.Runnable
	public final void run() {
        int i = this.size;
        ValueCallback valueCallback = this.callback;
        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0_2.c()).g().setHttpCacheMaxSize(i, valueCallback);
    }
}
