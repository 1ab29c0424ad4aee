/*
 * Callable returning the host's isPaused() result, so the check can be evaluated as a task.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class HostCallable7 implements Callable {
    final WebViewChromium host;

    HostCallable7(WebViewChromium host) {
        this.host = host;
    }

    @Override
    public final Object call() {
        return this.host.isPaused();
    }
}
