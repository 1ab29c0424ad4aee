// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class y_2 extends org.chromium.network.mojom.y_2 {
}
