// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class StringParams {
    public String value;
    public org.chromium.mojo.bindings.k0_2 a(org.chromium.mojo.system.b_2 p0, org.chromium.mojo.bindings.b0_2 p1) { return null; }
}
