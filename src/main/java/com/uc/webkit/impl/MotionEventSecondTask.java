/*
 * Holds a motion event for deferred dispatch: call forwards it to onHoverEvent on the given
 * WebViewChromium and returns that result as an Object.
 */
package com.uc.webkit.impl;

import android.view.MotionEvent;

import java.util.concurrent.Callable;

final class MotionEventSecondTask implements Callable<Object> {

    final MotionEvent event;
    final WebViewChromium core;

    MotionEventSecondTask(WebViewChromium core, MotionEvent event) {
        this.core = core;
        this.event = event;
    }

    @Override
    public final Object call() {
        return core.onHoverEvent(event);
    }
}
