// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class g2_2 {
    public String b;
    public int c;
    public static org.chromium.blink.mojom.g2_2 a(org.chromium.mojo.bindings.a0_2 p0) { return null; }
}
