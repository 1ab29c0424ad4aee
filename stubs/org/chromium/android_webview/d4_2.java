// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public interface d4_2 {
    void a(int p0);
    void a(String p0);
    void a(org.chromium.android_webview.c4_2 p0);
    void a(org.chromium.android_webview.e4_2 p0);
    void a(String p0, String p1);
    void b(String p0, String p1);
    void cancel();
    void start();
}
