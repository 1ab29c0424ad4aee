// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.widget;

import android.content.Context;
import android.view.View;

public class LoadingView extends View {
    public LoadingView(Context p0, Object p1) { super(p0); }
}
