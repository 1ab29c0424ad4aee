// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.network.mojom;

public class y_2 {
    public static Object l;
    public y_2() {}
}
