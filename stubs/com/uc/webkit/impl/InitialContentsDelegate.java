// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

public class InitialContentsDelegate {
    public InitialContentsDelegate(WebViewChromium p0) {}
}
