// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.SslErrorHandler;
import org.chromium.base.Callback;

public class SubresourceSslErrorCallback extends SslErrorHandler {
    public SubresourceSslErrorCallback(Callback p0) {}
    public void cancel() {}
}
