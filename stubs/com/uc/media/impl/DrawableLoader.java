// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Bitmap;

public class DrawableLoader {
    public static Bitmap loadBitmap(Context p0, String p1) { return null; }
}
