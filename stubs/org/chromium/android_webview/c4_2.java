// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class c4_2 {
    public void a(byte[] p0, int p1) {}
    public void a(int p0, String p1) {}
    public void a(String p0, String[] p1, String[] p2) {}
    public void d() {}
}
