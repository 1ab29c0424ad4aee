// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

import com.uc.sdk_glue.webkit.WebHistoryItemAdapter;

public class IBackForwardListListener {
    public void onIndexChanged(WebHistoryItemAdapter p0, int p1) {}
    public void onNewHistoryItem(WebHistoryItemAdapter p0) {}
}
