/*
 * Callable returning the host's getOriginalUrl() value, so it can be read through a task.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class HostCallable6 implements Callable {
    final WebViewChromium host;

    HostCallable6(WebViewChromium host) {
        this.host = host;
    }

    @Override
    public final Object call() {
        return this.host.getOriginalUrl();
    }
}
