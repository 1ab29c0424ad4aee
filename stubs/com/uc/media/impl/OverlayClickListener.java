// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

import android.view.View;

public class OverlayClickListener implements View.OnClickListener {
    public OverlayClickListener(MediaControlOverlay p0) {}
    public void onClick(View p0) {}
}
