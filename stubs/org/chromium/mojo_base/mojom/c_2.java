// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo_base.mojom;

public class c_2 {
    public static org.chromium.mojo_base.mojom.c_2 a(org.chromium.mojo.bindings.k_2 p0) { return null; }
}
