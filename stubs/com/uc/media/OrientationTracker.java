// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media;

public class OrientationTracker {
    public int currentOrientation() { return 0; }
}
