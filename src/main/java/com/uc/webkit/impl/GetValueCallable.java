/*
 * Defers reading the owner's hit-test data and returns it as the Callable result.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class GetValueCallable implements Callable {

    final WebViewChromium owner;

    GetValueCallable(WebViewChromium owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        return owner.getHitTestData();
    }

}
