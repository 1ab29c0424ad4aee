// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.helper;

import android.graphics.Canvas;

public class CanvasHelper {
    public static boolean isHardwareAccelerated(Canvas p0) { return false; }
}
