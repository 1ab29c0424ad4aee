// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.Decoder;

public class v_2 {
    public static org.chromium.network.mojom.v_2 a(Decoder p0) { return null; }
}
