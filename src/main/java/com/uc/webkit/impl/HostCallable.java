/*
 * Callable returning the host's getWebViewState() result, so the query can run as a task.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class HostCallable implements Callable {
    final WebViewChromium host;

    HostCallable(WebViewChromium host) {
        this.host = host;
    }

    @Override
    public final Object call() {
        return this.host.getWebViewState();
    }
}
