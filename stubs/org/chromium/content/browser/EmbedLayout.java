// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.content.browser;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class EmbedLayout extends FrameLayout {
    public EmbedLayout(Context p0, int p1) { super(p0); }
    public void attachView(View p0) {}
    public void setForceDraw(boolean p0) {}
}
