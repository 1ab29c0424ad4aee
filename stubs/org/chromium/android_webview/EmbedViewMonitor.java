// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class EmbedViewMonitor {
    public static int k;
    public void a(EmbedViewContainer p0) {}
    public void b(EmbedViewContainer p0) {}
    public void c(EmbedViewContainer p0) {}
    public void d(EmbedViewContainer p0) {}
    public void f(EmbedViewContainer p0) {}
}
