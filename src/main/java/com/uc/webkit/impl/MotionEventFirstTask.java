/*
 * Holds a motion event for deferred dispatch: call forwards it to onGenericMotionEvent on the
 * given WebViewChromium and returns that result as an Object.
 */
package com.uc.webkit.impl;

import android.view.MotionEvent;

import java.util.concurrent.Callable;

final class MotionEventFirstTask implements Callable<Object> {

    final MotionEvent event;
    final WebViewChromium core;

    MotionEventFirstTask(WebViewChromium core, MotionEvent event) {
        this.core = core;
        this.event = event;
    }

    @Override
    public final Object call() {
        return core.onGenericMotionEvent(event);
    }
}
