// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.graphics.Rect;

public class MessageUtil {
    public MessageUtil() {}
    public boolean canEnterPictureMode() { return false; }
    public String getAnchorText() { return null; }
    public Rect getBoundingClientRect() { return null; }
    public String getExtra() { return null; }
    public String getImageUrl() { return null; }
    public String getLinkUrl() { return null; }
    public int getType() { return 0; }
    public boolean hasImage() { return false; }
    public boolean imageIsLoaded() { return false; }
    public boolean imageIsVisible() { return false; }
}
