// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class RequestCallback2 {
    public static org.chromium.mojo.bindings.k_2 a(org.chromium.mojo.bindings.a0_2 p0) { return null; }
}
