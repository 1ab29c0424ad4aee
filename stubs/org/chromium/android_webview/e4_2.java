// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class e4_2 {
    public int a(byte[] p0) { return 0; }
    public void a(Object p0) {}
    public int b(byte[] p0) { return 0; }
    public void c() {}
    public void e() {}
    public void f() {}
}
