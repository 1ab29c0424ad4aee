// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.widget;

import android.content.Context;
import android.widget.SeekBar;

public class ProgressSeekBar extends SeekBar {
    public ProgressSeekBar() { super((Context) null); }
    public static com.uc.media.widget.ProgressSeekBar a(Context p0, int p1) { return null; }
}
