// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Message;

public class f_2 {
    public static Decoder a(Message p0) { return null; }
    public static org.chromium.mojo.bindings.k_2 a(org.chromium.mojo.bindings.a0_2 p0) { return null; }
}
