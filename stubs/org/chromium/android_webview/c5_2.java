// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class c5_2 {
    public boolean a() { return false; }
    public void a(boolean p0) {}
    public void a(int p0) {}
    public boolean b() { return false; }
    public void b(boolean p0) {}
    public boolean c() { return false; }
    public void c(boolean p0) {}
    public int d() { return 0; }
}
