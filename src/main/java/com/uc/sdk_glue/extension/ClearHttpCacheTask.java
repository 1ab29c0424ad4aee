/*
 * Runnable that calls clearHttpCache on the g() object of the WebViewChromiumFactoryProvider from
 * s0_2.c(), passing along the Runnable given at construction; the cast throws ClassCastException
 * for any other provider type.
 */
package com.uc.sdk_glue.extension;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class ClearHttpCacheTask implements Runnable {
    @Override
    public void run() {
        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0_2.c()).g().clearHttpCache(callback);
    }

    ClearHttpCacheTask(Runnable onCleared) {
        callback = onCleared;
    }

    private final Runnable callback;
}
