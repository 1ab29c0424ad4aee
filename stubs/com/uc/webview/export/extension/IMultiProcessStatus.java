// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

public class IMultiProcessStatus {
    public void onProcessGone(int p0, boolean p1, int p2) {}
    public void onProcessReady(int p0, int p1) {}
}
