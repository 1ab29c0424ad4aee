/*
 * Runnable that, when run, asks the core's HTTP cache for the resource stored under url and
 * delivers the answer to callback through a ResponseCallbackAdapter.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class Assignable implements Runnable {
    private final Sdk2CoreHostImpl host;
    private final String url;
    private final ValueCallback callback;

    /**
     * The arguments are only stored here, and nothing is looked up until run.
     */
    Assignable(Sdk2CoreHostImpl sdk2CoreHostImpl, String url, ValueCallback valueCallback) {
        this.host = sdk2CoreHostImpl;
        this.url = url;
        this.callback = valueCallback;
    }

    @Override // java.lang.Runnable
	public final void run() {
        Sdk2CoreHostImpl sdk2CoreHostImpl = this.host;
        sdk2CoreHostImpl.getClass();
        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0_2.c()).g().getResourceFromHttpCache(this.url, new ResponseCallbackAdapter(this.callback));
    }
}
