/*
 * Runnable that holds horizontal and vertical scroll ranges captured at construction and passes
 * both, horizontal first, to the host's setScrollRange when run.
 */
package com.uc.webkit.impl;

final class IntPairRunnable implements Runnable {
    final WebViewChromium host;
    final int horizontalRange;
    final int verticalRange;

    IntPairRunnable(WebViewChromium host, int hr, int vr) {
        this.host = host;
        this.horizontalRange = hr;
        this.verticalRange = vr;
    }

    @Override
    public final void run() {
        this.host.setScrollRange(this.horizontalRange, this.verticalRange);
    }
}
