// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public interface f4_2 {
    void a();
    void a(int p0);
    void b(int p0);
}
