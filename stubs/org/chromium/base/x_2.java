// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class x_2 {
    public void a(String p0) {}
    public boolean c(String p0) { return false; }
    public static org.chromium.base.x_2 d() { return null; }
    public void d(String p0) {}
}
