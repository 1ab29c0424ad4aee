/*
 * Deferred task that, when run, calls deleteWebStorageData with the stored origin and completion
 * runnable on the WebViewChromiumFactoryProvider's g() result.
 */
package com.uc.sdk_glue.extension;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class StorageDeleteTask implements Runnable {
    private final String origin;
    private final Runnable callback;

    StorageDeleteTask(String origin, Runnable runnable) {
        this.origin = origin;
        this.callback = runnable;
    }

    @Override // java.lang.Runnable
	public final void run() {
        String origin = this.origin;
        Runnable runnable = this.callback;
        ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0_2.c()).g().deleteWebStorageData(origin, runnable);
    }
}
