// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

import com.uc.webview.export.WebResourceResponse;

public class IOfflineResourceClient {
    public WebResourceResponse getResource(int p0, String p1) { return null; }
}
