/*
 * Adapts an SslErrorCallback to the exported SslErrorHandler by forwarding proceed and cancel to
 * it. When the callback is null, both calls do nothing.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.SslErrorCallback;
import com.uc.webview.export.SslErrorHandler;

public final class SslErrorHandlerWrapper extends SslErrorHandler {

    private SslErrorCallback callback;

    public SslErrorHandlerWrapper(SslErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        if (callback != null) {
            callback.cancel();
        }
    }

    @Override
    public final void proceed() {
        if (callback != null) {
            callback.proceed();
        }
    }
}
