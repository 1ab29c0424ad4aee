// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.graphics.Rect;

public class HitTestData extends MessageUtil {
    public void setAnchorText(Object p0) {}
    public void setBounds(Rect p0) {}
    public void setEditable(Boolean p0) {}
    public void setExtra(Object p0) {}
    public void setFocused(Boolean p0) {}
    public void setHref(Object p0) {}
    public void setImageUrl(Object p0) {}
    public void setPressed(Boolean p0) {}
    public void setSelected(Boolean p0) {}
    public void setType(Object p0) {}
}
