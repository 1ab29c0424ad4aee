/*
 * Callable returning the host's current getUrl() value when run as a task.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class HostCallable2 implements Callable {
    final WebViewChromium host;

    HostCallable2(WebViewChromium host) {
        this.host = host;
    }

    @Override
    public final Object call() {
        return this.host.getUrl();
    }
}
