// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import com.uc.webkit.WebKitFactory;
import com.uc.webkit.WebViewCallback;

public class WebViewFactoryImpl extends WebKitFactory {
    public void setListener(WebViewCallback p0) {}
}
