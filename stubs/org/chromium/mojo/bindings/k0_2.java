// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class k0_2 {
    public org.chromium.mojo.bindings.b0_2 d() { return null; }
    public org.chromium.mojo.bindings.a0_2 e() { return null; }
}
