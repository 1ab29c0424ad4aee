/*
 * Callable that passes a child view, a rectangle and the immediate flag to the host's
 * requestChildRectangle and returns its result, so the request can be evaluated as a task.
 */
package com.uc.webkit.impl;

import android.graphics.Rect;
import android.view.View;

import java.util.concurrent.Callable;

final class ViewRectCallable implements Callable {
    final WebViewChromium host;
    final Rect rect;
    final boolean immediate;
    final View view;

    ViewRectCallable(WebViewChromium host, View child, Rect rect, boolean immediate) {
        this.host = host;
        this.view = child;
        this.rect = rect;
        this.immediate = immediate;
    }

    @Override
    public final Object call() {
        return this.host.requestChildRectangle(this.view, this.rect, this.immediate);
    }
}
