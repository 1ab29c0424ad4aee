// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.network.mojom;

public interface x_2 {
    void call();
}
