/*
 * Captures the arguments for a queryHitTest call on a WebViewChromium and replays them from call
 * in the order index, flag, left, top, callback. The fields are declared in a different order from
 * the constructor, but each field keeps the argument of the same name.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import java.util.concurrent.Callable;

final class ParameterizedCall implements Callable<Object> {

    final int left;
    final boolean flag;
    final int index;
    final int top;
    final ValueCallback callback;
    final WebViewChromium core;

    ParameterizedCall(WebViewChromium core, int index, boolean flag, int left, int top, ValueCallback callback) {
        this.core = core;
        this.index = index;
        this.flag = flag;
        this.left = left;
        this.top = top;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        return core.queryHitTest(index, flag, left, top, callback);
    }
}
