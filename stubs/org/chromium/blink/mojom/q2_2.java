// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class q2_2 extends org.chromium.mojo.bindings.w_2 {
    public q2_2(org.chromium.mojo.system.b_2 p0, org.chromium.blink.mojom.k2_2 p1) {}
}
