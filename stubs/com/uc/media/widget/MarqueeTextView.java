// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.widget;

import android.content.Context;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context p0) { super(p0); }
    public void setText(String p0) {}
}
