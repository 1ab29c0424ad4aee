// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class y6_2 {
    public y6_2(EmbedViewContainer p0, int p1) {}
}
