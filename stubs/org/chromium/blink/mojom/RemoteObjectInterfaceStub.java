// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class RemoteObjectInterfaceStub extends org.chromium.mojo.bindings.w_2 {
    public RemoteObjectInterfaceStub(org.chromium.mojo.system.b_2 p0, RemoteObjectInterface p1) {}
}
