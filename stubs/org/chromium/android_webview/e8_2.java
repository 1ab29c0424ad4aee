// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class e8_2 {
    public void a() {}
    public String[] a(String p0, String p1) { return null; }
    public void a(String p0, String p1, String p2, String p3) {}
    public boolean b() { return false; }
}
