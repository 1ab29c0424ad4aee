// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here: the answer to an SSL error, passed on to the platform handler when there is one.
package com.uc.webview.export;

public class SslErrorHandler {

    private final android.webkit.SslErrorHandler core;

    public SslErrorHandler() {
        this(null);
    }

    SslErrorHandler(android.webkit.SslErrorHandler core) {
        this.core = core;
    }

    public void proceed() {
        if (core != null) {
            core.proceed();
        }
    }

    public void cancel() {
        if (core != null) {
            core.cancel();
        }
    }
}
