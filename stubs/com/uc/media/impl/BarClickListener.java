// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

import android.view.View;

public class BarClickListener implements View.OnClickListener {
    public BarClickListener(MediaControlOverlay p0) {}
    public void onClick(View p0) {}
}
