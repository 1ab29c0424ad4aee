// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import android.graphics.Rect;

public class y4_2 {
    public boolean a(int p0, int p1, Rect p2, boolean p3) { return false; }
}
