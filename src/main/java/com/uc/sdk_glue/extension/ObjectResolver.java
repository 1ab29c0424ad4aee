/*
 * Deferred task that, when run, calls removeResourcesFromHttpCache with the stored URLs and
 * completion runnable on the WebViewChromiumFactoryProvider's g() result.
 */
package com.uc.sdk_glue.extension;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class ObjectResolver implements Runnable {
    private final String[] urls;
    private final Runnable callback;

    ObjectResolver(String[] urls, Runnable runnable) {
        this.urls = urls;
        this.callback = runnable;
    }

    @Override // java.lang.Runnable
	public final void run() {
        String[] urls = this.urls;
        Runnable runnable = this.callback;
        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0_2.c()).g().removeResourcesFromHttpCache(urls, runnable);
    }
}
