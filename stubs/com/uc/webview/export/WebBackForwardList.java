// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

public class WebBackForwardList {
    public int getCurrentIndex() { return 0; }
    public WebHistoryItem getCurrentItem() { return null; }
    public WebHistoryItem getItemAtIndex(int p0) { return null; }
    public int getSize() { return 0; }
}
