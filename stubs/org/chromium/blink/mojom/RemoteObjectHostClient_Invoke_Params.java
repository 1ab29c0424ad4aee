// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class RemoteObjectHostClient_Invoke_Params {
    public Object argumentsSharedMemory;
    public Object id;
    public static org.chromium.blink.mojom.RemoteObjectHostClient_Invoke_Params decode(org.chromium.mojo.bindings.a0_2 p0) { return null; }
}
