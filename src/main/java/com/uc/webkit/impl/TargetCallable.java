/*
 * A Callable that returns getContentHeight of the stored WebViewChromium as an Object.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class TargetCallable implements Callable {

    final WebViewChromium target;

    TargetCallable(WebViewChromium chromium) {
        this.target = chromium;
    }

    @Override
    public final Object call() {
        return this.target.getContentHeight();
    }
}
