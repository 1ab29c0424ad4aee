// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

public class EmbedViewConfig {
    public EmbedViewConfig(int p0, int p1, int p2, String p3, String[] p4, String[] p5, boolean p6) {}
}
