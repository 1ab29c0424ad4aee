// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class ModeParams {
    public static org.chromium.blink.mojom.ModeParams deserialize(org.chromium.mojo.bindings.k_2 p0) { return null; }
}
