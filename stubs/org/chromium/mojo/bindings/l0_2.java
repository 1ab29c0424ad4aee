// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class l0_2 {
    public boolean a(org.chromium.mojo.bindings.a0_2 p0) { return false; }
    public boolean accept(Message p0) { return false; }
}
