// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

import android.widget.SeekBar;

public class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public SeekListener(PlayerControlBar p0) {}
    public void onProgressChanged(SeekBar p0, int p1, boolean p2) {}
    public void onStartTrackingTouch(SeekBar p0) {}
    public void onStopTrackingTouch(SeekBar p0) {}
}
