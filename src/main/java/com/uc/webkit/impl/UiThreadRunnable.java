/*
 * Wraps a task so that running it first makes two setup calls on ThreadUtils and
 * AwContentsStatics, then passes the task to a native call.
 */
package com.uc.webkit.impl;

import com.uc.webview.J.N;

import org.chromium.android_webview.AwContentsStatics;
import org.chromium.base.ThreadUtils;

final class UiThreadRunnable implements Runnable {

    private final Runnable task;

    UiThreadRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Runnable task = this.task;
        // These calls always come before the native hand-off, and the task itself is never run
        // directly in this method.
        ThreadUtils.b();
        AwContentsStatics.a().a();
        // retry once if the native method was not yet linked
        try {
            N.Ml71D$Ud(task);
        } catch (UnsatisfiedLinkError e) {
            N.Ml71D$Ud(task);
        }
    }

}
