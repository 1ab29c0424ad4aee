/*
 * Defers a zoomOut call on the given WebViewChromium behind Callable and returns its result as an
 * Object.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class NullaryCallEntryD implements Callable<Object> {

    final WebViewChromium core;

    NullaryCallEntryD(WebViewChromium core) {
        this.core = core;
    }

    @Override
    public final Object call() {
        return core.zoomOut();
    }
}
