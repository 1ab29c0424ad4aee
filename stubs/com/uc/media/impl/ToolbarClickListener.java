// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

import android.view.View;

public class ToolbarClickListener implements View.OnClickListener {
    public ToolbarClickListener(MediaControlOverlay p0) {}
    public void onClick(View p0) {}
}
