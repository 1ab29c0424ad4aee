// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class g1_2 extends org.chromium.mojo.bindings.m0_2 {
    public static void a(org.chromium.mojo.bindings.a0_2 p0) {}
}
