// Stand-in for the UC WebView SDK's SSL error answer (UC browser engine, not served).
package com.uc.webview.export;

public class SslErrorHandler {

    private final android.webkit.SslErrorHandler core;

    SslErrorHandler(android.webkit.SslErrorHandler core) {
        this.core = core;
    }

    public void proceed() { if (core != null) core.proceed(); }
    public void cancel() { if (core != null) core.cancel(); }
}
