/*
 * Callable returning the host's getCurrentUrl() value when executed as a task.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class HostCallable4 implements Callable {
    final WebViewChromium host;

    HostCallable4(WebViewChromium host) {
        this.host = host;
    }

    @Override
    public final Object call() {
        return this.host.getCurrentUrl();
    }
}
