/*
 * Callable that calls owner.setAppCache with the stored flag and returns the boolean result boxed
 * as a Boolean, so another thread can run it.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class BooleanTask implements Callable {
    final WebViewChromium owner;
    final boolean flag;

    BooleanTask(WebViewChromium sAppCache, boolean sEnabledAppCache)
    {
        owner = sAppCache;
        flag = sEnabledAppCache;
    }

    @Override
    public final Object call() {
        return Boolean.valueOf(owner.setAppCache(flag));
    }
}
