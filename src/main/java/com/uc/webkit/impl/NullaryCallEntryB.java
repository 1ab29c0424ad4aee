/*
 * Defers a zoomIn call on the given WebViewChromium behind Callable and returns its result as an
 * Object.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class NullaryCallEntryB implements Callable<Object> {

    final WebViewChromium core;

    NullaryCallEntryB(WebViewChromium core) {
        this.core = core;
    }

    @Override
    public final Object call() {
        return core.zoomIn();
    }
}
