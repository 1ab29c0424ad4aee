// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class b0_2 {
    public b0_2(int p0) {}
    public b0_2(int p0, int p1, int p2) {}
    public b0_2(int p0, int p1, long p2) {}
    public long a() { return 0L; }
    public boolean a(int p0) { return false; }
    public boolean a(int p0, int p1) { return false; }
    public int c() { return 0; }
    public boolean c(int p0) { return false; }
}
