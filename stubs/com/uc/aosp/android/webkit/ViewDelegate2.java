// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.graphics.Rect;
import android.view.ViewGroup;

public class ViewDelegate2 {
    public boolean isReady() { return false; }
    public boolean requestFocus(int p0, Rect p1) { return false; }
    public void setLayoutParams(ViewGroup.LayoutParams p0) {}
}
