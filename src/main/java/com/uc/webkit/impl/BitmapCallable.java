/*
 * Packages a url, a bitmap config and a callback so that getBitmapForUrl on the given
 * WebViewChromium can run later through the Callable interface, with its result passed back
 * unchanged.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import java.util.concurrent.Callable;

final class BitmapCallable implements Callable<Object> {

    final WebViewChromium core;
    final String url;
    final Bitmap.Config config;
    final ValueCallback callback;

    BitmapCallable(WebViewChromium core, String url, Bitmap.Config config, ValueCallback callback) {
        this.core = core;
        this.url = url;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        return core.getBitmapForUrl(url, config, callback);
    }
}
