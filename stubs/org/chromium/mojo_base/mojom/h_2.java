// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo_base.mojom;

import org.chromium.mojo.bindings.Decoder;

public class h_2 {
    public static org.chromium.mojo_base.mojom.h_2 a(Decoder p0) { return null; }
}
