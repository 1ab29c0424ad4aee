// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class k_2 {
    public void a() {}
    public DataHeader a(org.chromium.mojo.bindings.i_2[] p0) { return null; }
    public org.chromium.mojo.bindings.k_2 a(int p0, boolean p1) { return null; }
    public boolean a(int p0, int p1) { return false; }
    public org.chromium.network.mojom.y_2 a(int p0, boolean p1, Object p2) { return null; }
    public void b() {}
    public org.chromium.mojo.bindings.i_2 b(int p0) { return null; }
    public String b(int p0, boolean p1) { return null; }
    public org.chromium.mojo.bindings.i_2 c(int p0) { return null; }
    public org.chromium.mojo.bindings.k_2 c(int p0, boolean p1) { return null; }
    public void d() {}
    public double d(int p0) { return 0d; }
    public int e(int p0) { return 0; }
    public org.chromium.mojo.bindings.z_2 f(int p0) { return null; }
    public long g(int p0) { return 0L; }
    public org.chromium.mojo.system.d_2 h() { return null; }
}
