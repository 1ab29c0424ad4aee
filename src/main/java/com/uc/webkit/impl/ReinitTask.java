/*
 * A Runnable that calls reinitialize on the given WebViewChromium when it runs.
 */
package com.uc.webkit.impl;

final class ReinitTask implements Runnable {

    final WebViewChromium core;

    ReinitTask(WebViewChromium core) {
        this.core = core;
    }

    @Override
    public final void run() {
        core.reinitialize();
    }
}
