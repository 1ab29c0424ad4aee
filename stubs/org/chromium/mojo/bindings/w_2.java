// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

import org.chromium.blink.mojom.RemoteObjectHostClient;

public class w_2 {
    public w_2() {}
    public w_2(org.chromium.mojo.system.b_2 p0, RemoteObjectHostClient p1) {}
    public w_2(org.chromium.mojo.system.b_2 p0, org.chromium.blink.mojom.d1_2 p1) {}
    public w_2(org.chromium.mojo.system.b_2 p0, org.chromium.blink.mojom.x1_2 p1) {}
    public boolean a(org.chromium.mojo.bindings.a0_2 p0) { return false; }
    public boolean a(org.chromium.mojo.bindings.a0_2 p0, org.chromium.mojo.bindings.c0_2 p1) { return false; }
    public org.chromium.mojo.system.b_2 d() { return null; }
    public org.chromium.blink.mojom.d1_2 m() { return null; }
}
