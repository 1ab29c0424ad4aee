// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class m2_2 extends org.chromium.mojo.bindings.v_2 {
    public m2_2(org.chromium.mojo.system.b_2 p0, org.chromium.mojo.bindings.d0_2 p1) {}
}
