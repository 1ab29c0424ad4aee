// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class RemoteObjectHostManager extends org.chromium.mojo.bindings.u_2 {
}
