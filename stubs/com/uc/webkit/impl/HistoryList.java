// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

public class HistoryList {
    public HistoryList(org.chromium.content_public.browser.r_2 p0) {}
}
