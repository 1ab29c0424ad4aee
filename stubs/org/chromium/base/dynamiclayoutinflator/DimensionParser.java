// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.dynamiclayoutinflator;

import android.util.DisplayMetrics;

public class DimensionParser {
    public static int toPixels(String p0, DisplayMetrics p1) { return 0; }
}
