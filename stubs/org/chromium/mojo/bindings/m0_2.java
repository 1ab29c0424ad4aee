// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class m0_2 {
    public m0_2() {}
    public m0_2(int p0) {}
    protected void a(org.chromium.mojo.bindings.o_2 p0) {}
    public org.chromium.mojo.bindings.k0_2 a(Object p0, org.chromium.mojo.bindings.b0_2 p1) { return null; }
}
