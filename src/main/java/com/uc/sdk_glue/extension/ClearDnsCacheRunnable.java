/*
 * Captures one host name so a DNS-cache clear can be handed to another thread; run fetches the
 * current provider, casts it to WebViewChromiumFactoryProvider and asks its network delegate to
 * clear that host.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.WebViewProviderLocator;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class ClearDnsCacheRunnable implements Runnable {
    private final String host;

    ClearDnsCacheRunnable(String host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // The host is read when run executes, not when the task is built, so it must stay set
        // until then.
        String host = this.host;
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getNetworkDelegate().clearDnsCache(host);
    }
}
