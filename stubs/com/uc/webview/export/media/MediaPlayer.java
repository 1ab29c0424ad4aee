// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.media;

public class MediaPlayer {
    public Object execute(String p0, int p1, int p2, Object p3) { return null; }
    public void setListener(Object p0) {}
}
