// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.widget;

import android.content.Context;
import android.widget.ImageView;

public class BufferingIndicator extends ImageView {
    public BufferingIndicator(Context p0) { super(p0); }
}
