// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.blink.mojom;

public class Token extends org.chromium.network.mojom.y_2 {
}
