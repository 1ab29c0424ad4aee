// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import android.content.Context;
import android.widget.FrameLayout;

public class w6_2 extends FrameLayout {
    public w6_2(Context p0, EmbedViewContainer p1) { super(p0); }
}
