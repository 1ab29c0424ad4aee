/*
 * Callable returning the host's getCreateFlags() value, so the lookup can run as a submitted task.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class HostCallable3 implements Callable {
    final WebViewChromium host;

    HostCallable3(WebViewChromium webViewChromium) {
        this.host = webViewChromium;
    }

    @Override
    public final Object call() {
        return this.host.getCreateFlags();
    }
}
