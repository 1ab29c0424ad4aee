/*
 * Runnable that holds an initial scale value and applies it to the host through setInitialScale
 * when run.
 */
package com.uc.webkit.impl;

final class IntDispatchRunnable implements Runnable {
    final WebViewChromium host;
    final int scale;

    IntDispatchRunnable(WebViewChromium host, int scale) {
        this.host = host;
        this.scale = scale;
    }

    @Override
    public final void run() {
        this.host.setInitialScale(this.scale);
    }
}
