// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class i_2 {
    public int a;
    public int b;
    public i_2(int p0, int p1) {}
}
