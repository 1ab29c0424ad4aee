/*
 * Defers a getCertificate call on the given WebViewChromium behind Callable and returns its result
 * as an Object.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class NullaryCallEntryC implements Callable<Object> {

    final WebViewChromium core;

    NullaryCallEntryC(WebViewChromium core) {
        this.core = core;
    }

    @Override
    public final Object call() {
        return core.getCertificate();
    }
}
