// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.content.browser;

import android.webkit.ValueCallback;

public class FrameCallback implements ValueCallback {
    public FrameCallback(EmbedSurface p0) {}
    public void onReceiveValue(Object p0) {}
}
