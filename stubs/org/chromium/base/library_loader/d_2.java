// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.library_loader;

public class d_2 {
    public void a(int p0) {}
    public void a(String p0) {}
    public boolean b(String p0) { return false; }
    public void c() {}
    public static org.chromium.base.library_loader.d_2 e() { return null; }
}
