// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.Decoder;

public class e_2 {
    public static org.chromium.network.mojom.e_2 a(Decoder p0) { return null; }
}
