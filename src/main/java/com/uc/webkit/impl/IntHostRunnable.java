/*
 * Runnable that holds a color and applies it to the host as its background color when run.
 */
package com.uc.webkit.impl;

final class IntHostRunnable implements Runnable {
    final WebViewChromium host;
    final int color;

    IntHostRunnable(WebViewChromium host, int color) {
        this.host = host;
        this.color = color;
    }

    @Override
    public final void run() {
        this.host.setBackgroundColor(this.color);
    }
}
