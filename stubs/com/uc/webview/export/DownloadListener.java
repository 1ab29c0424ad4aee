// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

public class DownloadListener {
    public DownloadListener() {}
    public void onDownloadStart(String p0, String p1, String p2, String p3, long p4) {}
}
