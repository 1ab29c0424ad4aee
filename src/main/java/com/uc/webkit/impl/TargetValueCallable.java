/*
 * A Callable that returns getScrollX of the stored WebViewChromium as an Object, so the read can
 * be handed to whatever runs the Callable.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class TargetValueCallable implements Callable {

    final WebViewChromium target;

    TargetValueCallable(WebViewChromium chromium) {
        this.target = chromium;
    }

    @Override
    public final Object call() {
        return this.target.getScrollX();
    }
}
