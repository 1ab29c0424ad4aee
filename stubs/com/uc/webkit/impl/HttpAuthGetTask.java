// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

public class HttpAuthGetTask {
    public HttpAuthGetTask(UiThreadWebViewDelegate p0, String p1, String p2) {}
}
