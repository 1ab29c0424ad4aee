/*
 * Captures one string so it can be handed to another thread; run fetches the current provider and
 * passes the string to its network delegate's process method.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.WebViewProviderLocator;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class ProviderStringRunnable implements Runnable {
    private final String value;

    ProviderStringRunnable(String value) {
        this.value = value;
    }

    @Override
    public final void run() {
        String value = this.value;
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getNetworkDelegate().process(value);
    }
}
