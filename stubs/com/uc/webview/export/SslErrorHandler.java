// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

public class SslErrorHandler {
    public void cancel() {}
    public void proceed() {}
}
