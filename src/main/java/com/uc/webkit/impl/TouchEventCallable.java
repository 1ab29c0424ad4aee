/*
 * Defers handing a MotionEvent to the owner and returns the boxed onTouchEvent result from call.
 */
package com.uc.webkit.impl;

import android.view.MotionEvent;

import java.util.concurrent.Callable;

final class TouchEventCallable implements Callable {

    final WebViewChromium owner;
    final MotionEvent event;

    TouchEventCallable(WebViewChromium owner, MotionEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final Object call() {
        return owner.onTouchEvent(event);
    }

}
