/*
 * Runnable that holds an over-scroll mode and applies it to the host through setOverScrollMode
 * when run.
 */
package com.uc.webkit.impl;

final class IntRunnable implements Runnable {
    final WebViewChromium host;
    final int mode;

    IntRunnable(WebViewChromium host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void run() {
        this.host.setOverScrollMode(this.mode);
    }
}
