// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.network.mojom;

public class p_2 {
    public static org.chromium.network.mojom.p_2 a(org.chromium.mojo.bindings.k_2 p0) { return null; }
}
