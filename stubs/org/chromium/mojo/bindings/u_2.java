// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class u_2 {
    public u_2() {}
    public String a() { return null; }
    public org.chromium.mojo.bindings.x_2[] a(int p0) { return null; }
    public org.chromium.mojo.bindings.v_2 a(org.chromium.mojo.system.b_2 p0, org.chromium.mojo.bindings.d0_2 p1) { return null; }
    public org.chromium.mojo.bindings.w_2 a(org.chromium.mojo.system.b_2 p0, org.chromium.mojo.bindings.x_2 p1) { return null; }
    public void b() {}
}
