// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.media;

public interface MediaPlayerListener {
    void onMessage(String p0, int p1, int p2, Object p3);
}
