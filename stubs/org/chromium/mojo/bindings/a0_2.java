// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class a0_2 {
    public org.chromium.mojo.bindings.k0_2 a() { return null; }
}
