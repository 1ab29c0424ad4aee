/*
 * Callable that restores the host view from the saved-state Bundle when called and returns the
 * host's restore result.
 */
package com.uc.webkit.impl;

import android.os.Bundle;

import java.util.concurrent.Callable;

final class BundleCallable2 implements Callable {
    final WebViewChromium host;
    final Bundle bundle;

    BundleCallable2(WebViewChromium host, Bundle savedState) {
        this.host = host;
        this.bundle = savedState;
    }

    @Override
    public final Object call() {
        return this.host.restoreStateInternal(this.bundle);
    }
}
