// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.widget;

import android.content.Context;
import android.widget.ImageView;

public class IconImageView extends ImageView {
    public IconImageView(Context p0) { super(p0); }
}
