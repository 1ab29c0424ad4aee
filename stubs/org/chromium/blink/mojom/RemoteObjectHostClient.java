// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class RemoteObjectHostClient {
    public void a(int p0) {}
    public void a(Object p0, Object p1) {}
    public void b(Object p0) {}
}
