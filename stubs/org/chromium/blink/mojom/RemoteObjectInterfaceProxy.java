// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class RemoteObjectInterfaceProxy extends org.chromium.mojo.bindings.v_2 {
    public RemoteObjectInterfaceProxy(org.chromium.mojo.system.b_2 p0, org.chromium.mojo.bindings.d0_2 p1) {}
}
