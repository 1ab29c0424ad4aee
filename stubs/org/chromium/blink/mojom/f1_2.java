// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class f1_2 {
    public org.chromium.mojo.bindings.z_2 b;
    public static org.chromium.blink.mojom.f1_2 a(org.chromium.mojo.bindings.a0_2 p0) { return null; }
    public Object a(Object p0, org.chromium.mojo.bindings.b0_2 p1) { return null; }
}
