/*
 * Wraps a call to getContentBitmap on the stored WebViewChromium as a Runnable, discarding any
 * result.
 */
package com.uc.webkit.impl;

final class DeferredRunnable implements Runnable {

    final WebViewChromium target;

    DeferredRunnable(WebViewChromium chromium) {
        this.target = chromium;
    }

    @Override
    public final void run() {
        this.target.getContentBitmap();
    }
}
