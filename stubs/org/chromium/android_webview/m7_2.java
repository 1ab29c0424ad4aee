// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class m7_2 {
    public static EmbedViewMonitor a;

    public static class a {
        public static void c(EmbedViewContainer p0) {}
        public static void d(EmbedViewContainer p0) {}
    }
}
