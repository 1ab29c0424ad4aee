/*
 * Defers setScrollBarStyle on the stored WebViewChromium as a Runnable, using the int value
 * captured when it was constructed.
 */
package com.uc.webkit.impl;

final class IntRunnable2 implements Runnable {

    final WebViewChromium target;
    final int value;

    IntRunnable2(WebViewChromium chromium, int i) {
        this.target = chromium;
        this.value = i;
    }

    @Override
    public final void run() {
        this.target.setScrollBarStyle(this.value);
    }
}
