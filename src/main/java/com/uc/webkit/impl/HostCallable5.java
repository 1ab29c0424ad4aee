/*
 * Callable returning the host's getVisibleWidth() value, so the width can be read through a task.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class HostCallable5 implements Callable {
    final WebViewChromium host;

    HostCallable5(WebViewChromium host) {
        this.host = host;
    }

    @Override
    public final Object call() {
        return this.host.getVisibleWidth();
    }
}
