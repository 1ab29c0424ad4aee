// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class n0_2 {
    public int a;
    protected void a(org.chromium.mojo.bindings.o_2 p0, int p1) {}
}
