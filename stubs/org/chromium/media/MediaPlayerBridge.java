// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.media;

public class MediaPlayerBridge {
    public void a(boolean p0) {}
}
