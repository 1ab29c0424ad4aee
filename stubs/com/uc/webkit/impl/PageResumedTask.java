// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

public class PageResumedTask {
    public PageResumedTask(WebViewNavigationManager p0, int p1) {}
    public void a(boolean p0) {}
    public void a(Object p0) {}
}
