// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

public interface PlayerListener {
    void removeView(BaseSurfaceProvider p0);
}
