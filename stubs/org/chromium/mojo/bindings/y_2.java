// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class y_2 {
    public static boolean a(org.chromium.mojo.bindings.u_2 p0, org.chromium.mojo.bindings.k0_2 p1) { return false; }
    public static boolean a(org.chromium.mojo.system.b_2 p0, org.chromium.mojo.bindings.u_2 p1, org.chromium.mojo.bindings.k0_2 p2, org.chromium.mojo.bindings.c0_2 p3) { return false; }
}
