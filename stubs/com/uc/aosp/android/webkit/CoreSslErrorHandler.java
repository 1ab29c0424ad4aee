// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

public class CoreSslErrorHandler extends SslErrorCallback {
    public CoreSslErrorHandler() {}
}
