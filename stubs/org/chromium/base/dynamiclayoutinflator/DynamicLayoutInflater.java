// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.dynamiclayoutinflator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;

public class DynamicLayoutInflater {
    public static View applyStyle(View p0, String p1) { return null; }
    public static View inflate(Context p0, byte[] p1) { return null; }
    public static Drawable loadDrawable(ContextThemeWrapper p0, byte[] p1) { return null; }
}
