// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class f2_2 extends org.chromium.blink.mojom.x1_2 {
    public void a(String p0) {}
    public void a(String p0, int p1) {}
}
